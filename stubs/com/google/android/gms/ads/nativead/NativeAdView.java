// Stand-in for AdMob's nativead.NativeAdView: an empty FrameLayout.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Does nothing here; AdMob's NativeAdView binds the ad to the view.
     */
    public void setNativeAd(NativeAd nativeAd) {}
}
