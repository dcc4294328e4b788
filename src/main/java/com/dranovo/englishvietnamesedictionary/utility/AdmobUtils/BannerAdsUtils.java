/*
 * Creates a new AdView on each call, puts it alone into the given container and starts loading a
 * request. The three public methods differ only in ad size: the anchored and collapsible ones both
 * use the fixed BANNER size.
 */
package com.dranovo.englishvietnamesedictionary.utility.AdmobUtils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Banner ads put into a container; the caller keeps the AdView to destroy it. */
public class BannerAdsUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";
    private final Activity activity;

    public BannerAdsUtils(Activity activity) {
        this.activity = activity;
    }

    private AdView showBanner(FrameLayout container, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.setAdSize(adSize);
        // Clearing the container first makes a repeat call replace the earlier banner rather than
        // stack a second one.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public AdView showAnchoredAdaptiveBanner(FrameLayout container) {
        return showBanner(container, AdSize.BANNER);
    }

    public AdView showInlineAdaptiveBanner(FrameLayout container) {
        return showBanner(container, AdSize.MEDIUM_RECTANGLE);
    }

    public AdView showCollapsibleBanner(FrameLayout container) {
        return showBanner(container, AdSize.BANNER);
    }
}
