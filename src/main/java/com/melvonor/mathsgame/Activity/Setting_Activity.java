/*
 * Lets the player choose the operation type, difficulty, time limit and sound setting for the
 * maths game, and stores each choice in the shared preferences as soon as it is made. onCreate
 * builds the screen through initViews, which reads the saved values into fields and checks the
 * matching radio buttons, then wires click listeners that call the save methods. The time limit is
 * held in the timeLimit field, which the spinner, the time dialog and the save calls all share.
 * onResume clears paused and may load an interstitial ad, onPause drops the ad and sets paused,
 * and the dialog's buttons check both before showing the ad or opening StartActivity.
 */
package com.melvonor.mathsgame.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvonor.mathsgame.R;
import com.melvonor.mathsgame.constants.PrefKeys;

public class Setting_Activity extends c {
    Spinner timeSpinner;
    RadioButton subtractionRadio, multiplicationRadio, divisionRadio, mixedRadio, easyRadio, mediumRadio, hardRadio,additionRadio;
    Button dialogButton;
    /**
     * The labels are resource strings, and the saved operation type and difficulty are these exact
     * strings, so a stored value matches a radio button only while the resources give the same
     * text.
     */
    String operationType, difficulty, easyLabel, mediumLabel, hardLabel, mixedLabel, additionLabel, subtractionLabel, multiplicationLabel,
            divisionLabel;
    ImageView soundIcon;
    /**
     * Time limit in the units the dialog labels show; 0 means nothing has been saved yet, because
     * 0 is the default getLong returns.
     */
    long timeLimit;
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * True from onPause until the next onResume; while set, the dialog buttons neither show an ad
     * nor open StartActivity.
     */
    boolean paused;
    AdEligibility adHelper;

    /**
     * Must run after setContentView, since every view here comes from findViewById on that layout,
     * and it must run before onCreate adds listeners to the radio buttons it assigns.
     */
    private void initViews() {
        getSharedPreferences(PrefKeys.SECOND_PREFS_NAME, MODE_PRIVATE);
        // getString returns null for a key never saved, so both string fields can be null on first
        // launch.
        SharedPreferences sharedpreferences = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE); // GETTING THE PREFERENCES
        operationType = sharedpreferences.getString(PrefKeys.OPERATION_TYPE, null); //GETTING THE OPERAIONTYPE FROM PREFERENCES
        timeLimit = sharedpreferences.getLong(PrefKeys.TIME_LIMIT, 0); // GETTING THE TIMELIMIT FORM PREFERENCES
        difficulty = sharedpreferences.getString(PrefKeys.DIFFICULTY, null); // GETTING THE DEFICULTY
        // Concatenating with an empty string makes a missing value log as "null" instead of
        // throwing.
        Log.e("operation_type", operationType + "");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        g().a(true);
        g().b(true);
        g().a("");

        // TOOLBAR BACK BUTTON
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // INITIALISING THE VIEWS USING FINDVIEWBYID
        soundIcon = (ImageView) findViewById(R.id.img_sound);
        additionRadio =(RadioButton) findViewById(R.id.radio_add);
        subtractionRadio = (RadioButton) findViewById(R.id.radio_sub);
        multiplicationRadio = (RadioButton) findViewById(R.id.radio_multi);
        divisionRadio = (RadioButton) findViewById(R.id.radio_div);
        mixedRadio = (RadioButton) findViewById(R.id.radio_mixed);
        easyRadio = (RadioButton) findViewById(R.id.radio_easy);
        mediumRadio = (RadioButton) findViewById(R.id.radio_medium);
        hardRadio = (RadioButton) findViewById(R.id.hard);
        timeSpinner=(Spinner) findViewById(R.id.spinner);
        dialogButton=(Button) findViewById(R.id.btn_dialog);

        // INITIALISING THE MULTIPLE LABELS
        additionLabel = getResources().getString(R.string.addition);
        subtractionLabel = getResources().getString(R.string.subtraction);
        multiplicationLabel = getResources().getString(R.string.multiplication);
        divisionLabel = getResources().getString(R.string.division);
        easyLabel = getResources().getString(R.string.easy);
        hardLabel = getResources().getString(R.string.hard);
        mediumLabel = getResources().getString(R.string.medium);
        mixedLabel = getResources().getString(R.string.mixed);
        // SETTING THE ICON VOLUME ACCORDNG TO VOLUME BUTTON STATE
        if (MainActivity.soundEnabled) {
            soundIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
        } else
            soundIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);

        // RETRIEVING AND SETTING THE PREFERENCED VALUES FOR DIFFICULTY
        if (difficulty != null && !difficulty.isEmpty() && !difficulty.equals(easyLabel)) {
            if (difficulty.equals(mediumLabel)) {
                mediumRadio.setChecked(true);
            } else if (difficulty.equals(hardLabel)) {
                hardRadio.setChecked(true);
            }
        } else {
            easyRadio.setChecked(true);
        }


        // RETRIEVING AND SETTING THE PREFERENCED VALUES FOR OPERATIONTYPE
        if (operationType != null && !operationType.isEmpty() && !operationType.equals(additionLabel)) {
            if (operationType.equals(subtractionLabel)) {
                subtractionRadio.setChecked(true);
            } else if (operationType.equals(multiplicationLabel)) {
                multiplicationRadio.setChecked(true);
            } else if (operationType.equals(divisionLabel)) {
                divisionRadio.setChecked(true);
            }else if (operationType.equals(mixedLabel)){
                mixedRadio.setChecked(true);
            }
        } else {
            additionRadio.setChecked(true);
        }


        // FILLING THE SPINNER FROM THE TIME ARRAY; A SELECTION SAVES A TIMELIMIT

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.time_array, R.layout.spinner_layout);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        timeSpinner.setAdapter(adapter);
        // Showing the saved limit (else the first entry) before the listener is set keeps the
        // first layout from saving a selection the user never made.
        timeSpinner.setSelection(Math.max(adapter.getPosition(timeLimit + ""), 0), false);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A non-numeric entry would throw NumberFormatException here and crash the
                // activity.
                timeLimit = Long.parseLong(parent.getItemAtPosition(position).toString());
                saveTimeLimit(timeLimit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);
    }

    /**
     * Called on every onResume, so a fresh eligibility check and a fresh ad are made each time; an
     * early return leaves interstitialAd null, which the dialog buttons treat as no ad.
     */
    private void loadInterstitialAd() {
        adHelper = new AdEligibility(this);
        if (!adHelper.isEligible())
            return;

        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));

        loadAdRequest();

        // The listener overriding c sends the user on to StartActivity; the No button replaces
        // this listener before showing the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                goToStartActivity();
            }

        });
    }

    /**
     * Requires interstitialAd to be assigned already, so it is only called from loadInterstitialAd
     * after construction.
     */
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().a();

        interstitialAd.loadAd(adRequest);
    }






    /**
     * Each save method writes one key into the PREFS_NAME file, the same file initViews reads, so
     * the next opening of this screen shows the new value.
     */
    public void saveTimeLimit(long TimeLimit) {
        SharedPreferences shareTimeLimit = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE); // GETTING THE PREFERNCES AND SAVING THEM
        SharedPreferences.Editor editTimeLimit = shareTimeLimit.edit();
        editTimeLimit.putLong(PrefKeys.TIME_LIMIT, TimeLimit);
        editTimeLimit.commit();
        editTimeLimit.apply();
    }

    public void saveOperationType(String operationType) {
        SharedPreferences shareOperationType = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE); // GETTING THE PREFERNCES AND SAVING THEM
        SharedPreferences.Editor editOperationType = shareOperationType.edit();
        editOperationType.putString(PrefKeys.OPERATION_TYPE,operationType);
        editOperationType.commit();
        editOperationType.apply();
    }

    public void saveDifficulty(String difficulty) {
        SharedPreferences shareDifficulty = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE); // GETTING THE PREFERNCES AND SAVING THEM
        SharedPreferences.Editor editDifficulty = shareDifficulty.edit();
        editDifficulty.putString(PrefKeys.DIFFICULTY,difficulty);
        editDifficulty.commit();
        editDifficulty.apply();
    }

    /**
     * Starts StartActivity without finishing this one, so Back from there can return to the
     * settings.
     */
    public void goToStartActivity() {
        Intent startIntent = new Intent(Setting_Activity.this, StartActivity.class);
        startActivity(startIntent);
    }

    /**
     * Builds a new dialog on every call, sized to the full screen width and centred, and edits the
     * same timeLimit field the spinner uses.
     */
    public void showTimeDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);


        // RETRIEVING THE LABELS

        String second = getResources().getString(R.string.second);

        // INTIALISING THE INPUT VIEWS
        final RadioButton ten_second = (RadioButton) dialog.findViewById(R.id.radio_easy);
        final RadioButton twenty_second = (RadioButton) dialog.findViewById(R.id.radio_medium);
        final RadioButton thirty_second = (RadioButton) dialog.findViewById(R.id.hard);
        final Button yes = (Button) dialog.findViewById(R.id.yes);
        final Button no = (Button) dialog.findViewById(R.id.no);
        final EditText customTimeField = (EditText) dialog.findViewById(R.id.edt_path);


        // SETTING THE EACH RADIOBUTTON THEIR CORRESPONDING TIME VALUE
        ten_second.setText("10 " + second);
        twenty_second.setText("20 " + second);
        thirty_second.setText("30 " + second);

        //// RETRIEVE AND SET SAVED TIMELIMIT
        if (timeLimit == 10){
            ten_second.setChecked(true);
        }else if (timeLimit == 20 || timeLimit == 0){
            twenty_second.setChecked(true);
        }else if (timeLimit == 30){
            thirty_second.setChecked(true);
        }else {
            customTimeField.setText(timeLimit+"");
        }




// LISTENERS FOR THE RADIOBUTTONS 
        ten_second.setOnClickListener(new View.OnClickListener() {
            // Each preset radio saves at once, before Yes or No is pressed.
            @Override
            public void onClick(View v) {
                timeLimit= 10;
                saveTimeLimit(timeLimit);
            }


        });
        twenty_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeLimit= 20;
                saveTimeLimit(timeLimit);
            }
        });
        thirty_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeLimit = 30;
                saveTimeLimit(timeLimit);
            }
        });

        // SAVING A CUSTOM TIMELIMIT ALREADY IN THE EDITTEXT, THEN LISTENING FOR CHANGES
        if (!TextUtils.isEmpty(customTimeField.getText().toString())){
            timeLimit=Long.parseLong(customTimeField.getText().toString());
            saveTimeLimit(timeLimit);
        }

        // Typing only updates the in-memory field; the typed value reaches the preferences when
        // Yes is pressed, and an empty field keeps the previous value.
        customTimeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(customTimeField.getText().toString())){
                    timeLimit = Long.parseLong(customTimeField.getText().toString());
                }
            }
        });

        // CONFIRMING OR CANCELING THE USER PREFERENCES
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveTimeLimit(timeLimit);


                // When an ad is ready it is shown and its listener opens StartActivity after it;
                // otherwise StartActivity opens directly.
                if (!paused) {
                    if (interstitialAd != null && interstitialAd.a())
                        interstitialAd.b();
                    else
                        goToStartActivity();
                }
                dialog.dismiss();
            }
        });

        // No does not undo preset choices, since those were saved when clicked; it only skips the
        // navigation to StartActivity.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paused) {
                    if (interstitialAd != null && interstitialAd.a()) {
                        // No cancels, so closing this ad must not go on to the start screen.
                        interstitialAd.setAdListener(new AdListener() {
                        });
                        interstitialAd.b();
                    } else
                        dialog.dismiss();

                }
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    /**
     * The layout must be set before initViews, and initViews must run before the listeners below,
     * because it assigns the views they attach to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_setting);
        initViews();

        loadBannerAd();

        // HERE ARE THE FIVE ON CLICK LISTENERS FOR OPERATONTYPE

        additionRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperationType(additionLabel);
            }
        });
        subtractionRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperationType(subtractionLabel);

            }
        });
        multiplicationRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperationType(multiplicationLabel);

            }
        });
        divisionRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperationType(divisionLabel);

            }
        });
        mixedRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperationType(mixedLabel);
            }
        });

        // HERE IS THE ON CLICK LISTENER FOR THE SOUND_ICON
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean sound;
                // Sound on becomes off with the muted icon; sound off becomes on with the volume
                // icon.
                if (MainActivity.soundEnabled) {
                    soundIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    sound=false;
                } else {
                    if (MainActivity.soundEnabled)
                        return;
                    else
                        soundIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    sound=true;
                }
                MainActivity.soundEnabled=sound;
            }
        });


        // HERE ARE THE THREE ONCLICK LISTENERS FOR THE DIFFICULTY
        easyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDifficulty(easyLabel);
            }
        });
        mediumRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDifficulty(mediumLabel);
            }
        });
        hardRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDifficulty(hardLabel);
            }
        });

        // The time dialog is a second way to set the limit, alongside the spinner.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });


    }

    /**
     * Dropping the ad here means a dialog left open across a pause falls back to direct navigation
     * until onResume loads a new one.
     */
    @Override
    public void onPause() {
        interstitialAd = null;
        paused = true;
        super.onPause();
    }


    /**
     * paused is cleared before loading so the dialog can navigate again; the ad is only requested
     * when the ADS_VISIBILITY resource is exactly "YES", and otherwise interstitialAd stays null.
     */
    @Override
    protected void onResume() {
        super.onResume();

        paused = false;
        // INTIALISING AND LOADING THE INTERSTITAL AD
        String ADS_VISIBLE = getResources().getString(R.string.ADS_VISIBILITY);
        if (ADS_VISIBLE.equals("YES"))
            loadInterstitialAd();
    }


}
