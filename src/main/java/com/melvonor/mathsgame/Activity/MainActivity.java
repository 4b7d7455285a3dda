package com.melvonor.mathsgame.Activity;

/**
 * STATIC AND UNSAVED: THE FLAG RETURNS TO ON WHEN THE PROCESS RESTARTS.
 */
public class MainActivity {
    // SOUND IS ON UNTIL THE PLAYER TURNS IT OFF
    public static boolean soundEnabled = true;
}
