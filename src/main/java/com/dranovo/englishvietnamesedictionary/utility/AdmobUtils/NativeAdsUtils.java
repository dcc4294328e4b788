package com.dranovo.englishvietnamesedictionary.utility.AdmobUtils;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Native ads placed in a container. One ad is kept loaded; showing it puts it in the container
 * and starts loading the next. Without a loaded ad the container stays empty and hidden.
 */
public class NativeAdsUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    private static NativeAdsUtils sharedInstance;
    private Context context;
    private NativeAd loadedAd;

    public enum ENativeAdsType {
        SMALL, SMALL_2, NORMAL, NORMAL_VERTICAL
    }

    public static synchronized NativeAdsUtils getSharedInstance() {
        if (sharedInstance == null) sharedInstance = new NativeAdsUtils();
        return sharedInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        loadAd();
    }

    private void loadAd() {
        if (context == null || !MyApplication.isShowAds()) return;
        AdLoader adLoader = new AdLoader.Builder(context, AD_UNIT_ID)
                .forNativeAd(ad -> loadedAd = ad)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        loadedAd = null;
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded ad in the container and returns it, so the caller can destroy it. */
    public NativeAd showNativeAds(FrameLayout container, ENativeAdsType type) {
        NativeAd ad = loadedAd;
        // A null container returns before the loaded ad is used, so the ad stays for the next
        // call.
        if (container == null) return null;
        container.removeAllViews();
        // With ads off, a loaded ad is kept but not shown.
        if (ad == null || !MyApplication.isShowAds()) {
            container.setVisibility(android.view.View.GONE);
            return null;
        }
        NativeAdView adView = new NativeAdView(container.getContext());
        adView.setNativeAd(ad);
        container.addView(adView);
        container.setVisibility(android.view.View.VISIBLE);
        // Each ad is shown once; from here the caller owns it and destroys it.
        loadedAd = null;
        loadAd();
        return ad;
    }
}
