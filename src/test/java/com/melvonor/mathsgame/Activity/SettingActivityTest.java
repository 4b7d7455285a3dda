/*
 * ROBOLECTRIC TESTS FOR THE SETTINGS SCREEN, WHICH IS STARTED THROUGH THE MANIFEST LAUNCHER AND
 * CHECKED THROUGH ITS VIEWS, THE PREFERENCE FILE IT WRITES, THE STATIC SOUND FLAG AND THE ACTIVITY
 * IT STARTS. open() MUST RUN FIRST IN EVERY TEST, BECAUSE IT SETS THE controller AND activity
 * FIELDS THAT EVERY HELPER READS. A SECOND open() BUILDS A NEW ACTIVITY THAT READS BACK WHAT THE
 * FIRST ONE SAVED, WHICH IS HOW THE SAVE-AND-RESTORE TESTS WORK.
 */
package com.melvonor.mathsgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toolbar;

import com.melvonor.mathsgame.R;
import com.melvonor.mathsgame.constants.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * THE SAME FILE THE SCREEN WRITES, SO A TEST CAN PRESET VALUES BEFORE open() OR READ THEM BACK
     * AFTER A CLICK.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * KEPT SO A TEST CAN DRIVE THE LIFECYCLE LATER, AS pausedScreenOnlyClosesTheDialog DOES WITH
     * pause().
     */
    private ActivityController<? extends Activity> controller;
    private Setting_Activity activity;

    @Before
    public void soundOn() {
        // THE FLAG IS STATIC AND OUTLIVES EACH TEST, SO IT IS RESET HERE; OTHERWISE A SOUND TOGGLE
        // IN ONE TEST WOULD CHANGE THE ICON THAT ANOTHER TEST EXPECTS.
        MainActivity.soundEnabled = true;
    }

    // STARTS THE MANIFEST'S LAUNCHER ACTIVITY AS ANDROID DOES
    @SuppressWarnings("unchecked")
    private Setting_Activity open() throws Exception {
        // IF THE MANIFEST HAS NO LAUNCHER THIS INTENT IS NULL AND THE NEXT LINE THROWS.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() RUNS CREATE, START, RESUME AND MAKES THE ACTIVITY VISIBLE, SO ITS VIEWS AND
        // LISTENERS ARE READY WHEN THIS RETURNS.
        controller = Robolectric.buildActivity(launcher, launch).setup();
        // THE CAST FAILS UNLESS THE LAUNCHER IS Setting_Activity.
        activity = (Setting_Activity) controller.get();
        return activity;
    }

    private RadioButton radio(Activity screen, int id) {
        return (RadioButton) screen.findViewById(id);
    }

    private Dialog openTimeDialog() {
        activity.findViewById(R.id.btn_dialog).performClick();
        // THE LATEST DIALOG IS THE ONE THE BUTTON CLICK HAS JUST SHOWN.
        return ShadowDialog.getLatestDialog();
    }

    private String startedActivity() {
        // THIS TAKES THE STARTED INTENT OFF THE QUEUE, SO A SECOND CALL SEES ONLY LATER STARTS; IT
        // GIVES NULL WHEN NOTHING WAS STARTED.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private int iconOf(ImageView view) {
        // GIVES THE DRAWABLE RESOURCE ID THE IMAGE WAS BUILT FROM, SO THE TESTS CAN TELL THE
        // SOUND-ON ICON FROM THE SOUND-OFF ICON.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithToolbarDefaultsSpinnerAndBanner() throws Exception {
        open();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("", toolbar.getTitle().toString());
        assertTrue(toolbar.getNavigationIcon() != null);
        assertTrue(radio(activity, R.id.radio_add).isChecked());
        assertTrue(radio(activity, R.id.radio_easy).isChecked());
        assertEquals(R.drawable.ic_volume_up_black_24dp, iconOf((ImageView) activity.findViewById(R.id.img_sound)));
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("10", spinner.getAdapter().getItem(0).toString());
        // AdView.loadAd SETS A BACKGROUND COLOR, SO A ColorDrawable HERE SHOWS THAT THE SCREEN
        // REQUESTED THE BANNER.
        assertTrue(activity.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void pickedOperationIsSavedAndCheckedOnReopen() throws Exception {
        open();
        radio(activity, R.id.radio_mixed).performClick();
        assertEquals("Mixed", prefs.getString(PrefKeys.OPERATION_TYPE, null));
        // THE SECOND open() BUILDS A NEW ACTIVITY, SO THIS CHECK PASSES ONLY IF THE CHOICE IS
        // RESTORED FROM PREFERENCES.
        assertTrue(radio(open(), R.id.radio_mixed).isChecked());
    }

    @Test
    public void pickedDifficultyIsSavedAndCheckedOnReopen() throws Exception {
        open();
        radio(activity, R.id.hard).performClick();
        assertEquals("Hard", prefs.getString(PrefKeys.DIFFICULTY, null));
        assertTrue(radio(open(), R.id.hard).isChecked());
    }

    @Test
    public void soundIconFlipsTheFlagAndTheIcon() throws Exception {
        ImageView sound = (ImageView) open().findViewById(R.id.img_sound);
        sound.performClick();
        assertFalse(MainActivity.soundEnabled);
        assertEquals(R.drawable.ic_volume_off_black_24dp, iconOf(sound));
        sound.performClick();
        assertTrue(MainActivity.soundEnabled);
        assertEquals(R.drawable.ic_volume_up_black_24dp, iconOf(sound));
    }

    @Test
    public void spinnerSelectionSavesTheTimeLimitAndKeepsTheOperation() throws Exception {
        // PRESET SO THE TEST CAN SHOW THAT A SPINNER SAVE LEAVES OTHER KEYS ALONE.
        prefs.edit().putString(PrefKeys.OPERATION_TYPE, "Division").commit();
        Spinner spinner = (Spinner) open().findViewById(R.id.spinner);
        // RUNS THE SELECTION CALLBACKS QUEUED BY SETUP BEFORE THE TEST PICKS ITS OWN ITEM.
        shadowOf(Looper.getMainLooper()).idle();
        // INDEX 2 IS EXPECTED TO SAVE 30 AS A LONG UNDER TIME_LIMIT.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, prefs.getLong(PrefKeys.TIME_LIMIT, 0));
        assertEquals("Division", prefs.getString(PrefKeys.OPERATION_TYPE, null));
    }

    @Test
    public void timeDialogSavesRadioAndTypedLimitThenYesGoesToStart() throws Exception {
        open();
        Dialog dialog = openTimeDialog();
        assertEquals("10 seconds", ((RadioButton) dialog.findViewById(R.id.radio_easy)).getText().toString());
        assertEquals("30 seconds", ((RadioButton) dialog.findViewById(R.id.hard)).getText().toString());
        // WITH NO SAVED LIMIT, THE DIALOG OPENS WITH THE MIDDLE OPTION CHECKED.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_medium)).isChecked());
        dialog.findViewById(R.id.radio_easy).performClick();
        // THE RADIO CLICK SAVES THE LIMIT AT ONCE, BEFORE YES IS PRESSED.
        assertEquals(10, prefs.getLong(PrefKeys.TIME_LIMIT, 0));
        ((EditText) dialog.findViewById(R.id.edt_path)).setText("45");
        dialog.findViewById(R.id.yes).performClick();
        // THE TYPED 45 REPLACES THE RADIO'S 10 WHEN YES IS PRESSED.
        assertEquals(45, prefs.getLong(PrefKeys.TIME_LIMIT, 0));
        assertEquals(StartActivity.class.getName(), startedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadedInterstitialOnNoIsShownAndStaysOnTheScreen() throws Exception {
        open();
        openTimeDialog().findViewById(R.id.no).performClick();
        // a() IS TRUE WHILE AN AD IS LOADED; SHOWING THE AD WITH b() CLEARS IT, SO FALSE MEANS NO
        // SHOWED THE AD.
        assertFalse(activity.interstitialAd.a());
        // NO DOES NOT MOVE ON TO ANOTHER SCREEN.
        assertNull(startedActivity());
    }

    @Test
    public void toolbarBackArrowLeavesTheScreen() throws Exception {
        Toolbar toolbar = (Toolbar) open().findViewById(R.id.toolbar);
        // THE NAVIGATION ARROW IS THE TOOLBAR'S ImageButton CHILD, SO THE LOOP FINDS IT WITHOUT A
        // VIEW ID.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedChoicesAreShownWhenTheScreenOpens() throws Exception {
        prefs.edit().putString(PrefKeys.OPERATION_TYPE, "Division").putString(PrefKeys.DIFFICULTY, "Medium")
                .putLong(PrefKeys.TIME_LIMIT, 30).commit();
        open();
        assertTrue(radio(activity, R.id.radio_div).isChecked());
        assertTrue(radio(activity, R.id.radio_medium).isChecked());
        // A SAVED LIMIT OF 30 MATCHES THE 30 SECONDS OPTION, SO THAT RADIO IS CHECKED.
        assertTrue(((RadioButton) openTimeDialog().findViewById(R.id.hard)).isChecked());

        // 45 MATCHES NO RADIO OPTION, SO IT SHOULD APPEAR IN THE TEXT FIELD WITH NO OPTION
        // CHECKED.
        prefs.edit().putLong(PrefKeys.TIME_LIMIT, 45).commit();
        open();
        Dialog dialog = openTimeDialog();
        assertEquals("45", ((EditText) dialog.findViewById(R.id.edt_path)).getText().toString());
        assertFalse(((RadioButton) dialog.findViewById(R.id.radio_medium)).isChecked());
    }

    @Test
    public void clearedTimeFieldKeepsThePreviousLimit() throws Exception {
        open();
        EditText field = (EditText) openTimeDialog().findViewById(R.id.edt_path);
        field.setText("45");
        // TYPING 45 SAVES IT; CLEARING THE FIELD MUST NOT WIPE THAT VALUE, SO YES STILL LEAVES 45.
        field.setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(45, prefs.getLong(PrefKeys.TIME_LIMIT, 0));
    }

    @Test
    public void pausedScreenOnlyClosesTheDialog() throws Exception {
        open();
        Dialog dialog = openTimeDialog();
        // ONCE PAUSED, YES AND NO ONLY DISMISS THE DIALOG AND START NOTHING.
        controller.pause();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // SHOWN AGAIN SO THAT NO CAN BE TRIED ON THE SAME PAUSED SCREEN.
        dialog.show();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(startedActivity());
    }

    @Test
    public void noNetworkMeansNoInterstitialAndPlainSteps() throws Exception {
        // WITH NO ACTIVE NETWORK THE SCREEN IS EXPECTED TO CREATE NO INTERSTITIAL AT ALL.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertNull(activity.interstitialAd);
        Dialog dialog = openTimeDialog();
        // WITHOUT AN AD, NO ONLY CLOSES THE DIALOG.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(startedActivity());
        // YES STILL STARTS THE NEXT SCREEN WHEN NO AD EXISTS.
        openTimeDialog().findViewById(R.id.yes).performClick();
        assertEquals(StartActivity.class.getName(), startedActivity());
    }
}
