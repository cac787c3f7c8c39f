package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad service, which is not to be had here: ad events that never come.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
