// Stand-in for AdMob's old formats.UnifiedNativeAd. Here it is the base of nativead.NativeAd,
// so the older dictionary.BottomSheetFragment can hold what NativeAdsUtils returns.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
