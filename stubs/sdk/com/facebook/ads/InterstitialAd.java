/*
 * Stand-in for the ad SDK (stubs/, see README): a blank interstitial. show() reports it displayed,
 * then dismissed, and it is no longer loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }
}
