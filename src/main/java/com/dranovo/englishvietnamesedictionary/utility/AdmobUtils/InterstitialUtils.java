/*
 * Keeps at most one loaded interstitial in a process-wide instance. init stores the application
 * context and starts a load, and showInterstitialAd shows the ad over AppOpenManager's current
 * activity. A dismissed ad triggers the next load, and loads are skipped when ads are off or init
 * has not run.
 */
package com.dranovo.englishvietnamesedictionary.utility.AdmobUtils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen ads shown between screens. The listener always hears onAdClosed: after the ad, or
 * at once when none is loaded, so the caller's navigation goes on.
 */
public class InterstitialUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static InterstitialUtils sharedInstance;
    private Context context;
    private InterstitialAd interstitialAd;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static synchronized InterstitialUtils getSharedInstance() {
        if (sharedInstance == null) sharedInstance = new InterstitialUtils();
        return sharedInstance;
    }

    public void init(Context context) {
        // The application context outlives any single activity, so the shared instance holds on to
        // no screen.
        this.context = context.getApplicationContext();
        loadAd();
    }

    private void loadAd() {
        if (context == null || !MyApplication.isShowAds()) return;
        InterstitialAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    public void showInterstitialAd(AdCloseListener listener) {
        // The ad needs an activity to show on; it is taken from AppOpenManager, and without one
        // the call reports closed at once.
        Activity currentActivity = MyApplication.getAppOpenManager() == null ? null
                : MyApplication.getAppOpenManager().getCurrentActivity();
        if (interstitialAd == null || currentActivity == null || !MyApplication.isShowAds()) {
            if (listener != null) listener.onAdClosed();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before reloading because an interstitial is shown once; loadAd fills the
                // field again when the new ad arrives.
                interstitialAd = null;
                loadAd();
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show drops the ad without starting a load, so a later
                // showInterstitialAd reports closed at once.
                interstitialAd = null;
                if (listener != null) listener.onAdClosed();
            }
        });
        interstitialAd.show(currentActivity);
    }
}
