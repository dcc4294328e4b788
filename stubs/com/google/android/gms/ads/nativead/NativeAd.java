// Stand-in for AdMob's nativead.NativeAd. No native ad is ever loaded (see AdLoader), so no
// instance exists.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class NativeAd extends UnifiedNativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
