/*
 * Stand-in for the ad SDK (stubs/, see README): holds the requested number of blank native ads,
 * loaded later on the main looper, and hands them out in turn.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private final NativeAd[] nativeAds;
    private boolean loaded;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        nativeAds = new NativeAd[count];
        for (int i = 0; i < count; i++) {
            nativeAds[i] = new NativeAd(context, placementId);
        }
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (NativeAd nativeAd : nativeAds) {
                    nativeAd.loaded = true;
                }
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NativeAd nextNativeAd() {
        NativeAd nativeAd = nativeAds[next];
        next = (next + 1) % nativeAds.length;
        return nativeAd;
    }
}
