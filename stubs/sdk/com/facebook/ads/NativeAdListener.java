/* Stand-in for the ad SDK (stubs/, see README). */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
