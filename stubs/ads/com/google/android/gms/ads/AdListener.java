/*
 * Stand-in for the ad network's AdListener (an ad service, not rebuilt): callbacks that the
 * InterstitialAd stand-in never calls, since it never loads an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
