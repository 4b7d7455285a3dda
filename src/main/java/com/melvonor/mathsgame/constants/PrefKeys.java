/*
 * HOLDS THE SHARED PREFERENCE FILE NAMES AND THE KEYS FOR OPERATION, TIME LIMIT AND DIFFICULTY, SO
 * WRITES AND READS USE THE SAME STRINGS.
 */
package com.melvonor.mathsgame.constants;

public class PrefKeys {
    public static final String PREFS_NAME = "maths_game_prefs";
    public static final String SECOND_PREFS_NAME = "maths_game_second_prefs";
    public static final String OPERATION_TYPE = "operation_type";
    public static final String TIME_LIMIT = "time_limit";
    public static final String DIFFICULTY = "difficulty";
}
