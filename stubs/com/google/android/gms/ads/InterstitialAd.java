/* Stand-in for Google Mobile Ads, which is not served here: only the members that the app calls. No ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false: nothing loads here.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
