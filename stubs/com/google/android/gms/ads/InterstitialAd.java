package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's ad service, which is not to be had here: no ad ever loads, so the listener
 * is never called and show does nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here; Google's returns true once loaded.
        return false;
    }

    public void show() {
    }
}
