// Stand-in for the full-screen ad: with no network its ad is ready at once, and a shown ad
// is closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the library requires it before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which the stand-in closes at once. */
    public void b() {
        loaded = false;
        adListener.c();
    }
}
