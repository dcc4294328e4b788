/*
 * Watches every activity through lifecycle callbacks, tracking the foreground one in
 * currentActivity. It starts one ad load for each BaseActivity instance the first time that
 * instance resumes, and the load result goes to that activity. showAdIfAvailable shows the kept ad
 * over the current activity and reports showing and closing to it. The destroy callback clears
 * both activity references, so no finished activity stays referenced.
 */
package com.dranovo.englishvietnamesedictionary.utility.AdmobUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads the app-open ad for each BaseActivity that comes to the foreground and reports the
 * outcome to it: always onAppOpenAdLoaded or onAppOpenAdFailedToLoad, then, when shown,
 * onAppOpenAdsShowing and onAppOpenAdsClosed. With ads off nothing is loaded and the activity
 * hears onAppOpenAdLoaded at once.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
    private final Application application;
    private Activity currentActivity;
    private Activity notifiedActivity;
    private AppOpenAd appOpenAd;
    private boolean isShowingAd = false;

    /**
     * Tracking starts with the lifecycle events that arrive after this registration.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    private void fetchAd(BaseActivity activity) {
        if (!MyApplication.isShowAds()) {
            // Posting delivers the callback on a later main-loop pass, after the current
            // onActivityResumed returns.
            new Handler(Looper.getMainLooper()).post(activity::onAppOpenAdLoaded);
            return;
        }
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // The ad is kept for showAdIfAvailable; a later successful load replaces it.
                appOpenAd = ad;
                activity.onAppOpenAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                appOpenAd = null;
                activity.onAppOpenAdFailedToLoad();
            }
        });
    }

    /** Shows the loaded ad; without one the foreground activity hears that the ad closed. */
    public void showAdIfAvailable() {
        if (!(currentActivity instanceof BaseActivity)) return;
        BaseActivity activity = (BaseActivity) currentActivity;
        // While an ad is showing the call returns silently; with no ad it still reports closed, so
        // the activity's flow continues.
        if (isShowingAd || appOpenAd == null) {
            if (!isShowingAd) activity.onAppOpenAdsClosed();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
                activity.onAppOpenAdsShowing();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // isShowingAd was never set on a failed show, so only the ad is dropped.
                appOpenAd = null;
                activity.onAppOpenAdsClosed();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                activity.onAppOpenAdsClosed();
            }
        });
        // The callback is attached before show, so the showing event reaches it.
        appOpenAd.show(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        // Comparing with notifiedActivity skips a reload when the same activity resumes again,
        // e.g. on returning from another screen, while a new activity instance triggers a fresh
        // load.
        if (activity instanceof BaseActivity && activity != notifiedActivity) {
            notifiedActivity = activity;
            fetchAd((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Set on start as well as on resume, so getCurrentActivity is up to date earlier.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity == activity) currentActivity = null;
        if (notifiedActivity == activity) notifiedActivity = null;
    }
}
