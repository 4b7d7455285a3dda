// Stand-in for the mobile ads listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void c() {
    }
}
