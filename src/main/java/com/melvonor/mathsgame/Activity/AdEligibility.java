/*
 * REPORTS WHETHER THE DEVICE HAS A CONNECTED ACTIVE NETWORK, ASKING THE CONNECTIVITY SERVICE AGAIN
 * ON EVERY CALL.
 */
package com.melvonor.mathsgame.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdEligibility {
    private final Context context;

    public AdEligibility(Context context) {
        this.context = context;
    }

    // AN AD CAN ONLY LOAD OVER A CONNECTED NETWORK
    public boolean isEligible() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // WITH NO ACTIVE NETWORK THE INFO IS NULL, SO THE NULL CHECK RETURNS FALSE BEFORE
        // isConnected IS READ.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
