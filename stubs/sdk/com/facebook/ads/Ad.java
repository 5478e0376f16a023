/*
 * Stand-in for the ad SDK (stubs/, see README): blank ads that never go on the network. loadAd()
 * marks an ad loaded at once and tells its listener later, on the main looper.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    boolean loaded;

    public void loadAd() {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onLoaded();
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A blank ad holds nothing to release; it is no longer loaded. */
    public void destroy() {
        loaded = false;
    }

    abstract void onLoaded();
}
