/*
 * AN EMPTY ACTIVITY ON BASE c; THE TIME DIALOG'S YES BUTTON STARTS IT.
 */
package com.melvonor.mathsgame.Activity;

import android.support.v7.app.c;

public class StartActivity extends c {
}
