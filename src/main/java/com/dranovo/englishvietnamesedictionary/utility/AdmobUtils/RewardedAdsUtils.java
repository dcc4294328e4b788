/*
 * Keeps one rewarded ad in a process-wide instance, loaded with the MyApplication.self() context.
 * showRewardedVideo either shows the ad, reporting the reward and the close to the listener, or
 * shows NoVideoAdsFragment and starts a new load. Unlike InterstitialUtils, loading here does not
 * check whether ads are on.
 */
package com.dranovo.englishvietnamesedictionary.utility.AdmobUtils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.NoVideoAdsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Rewarded videos that unlock premium content for a while. When no video is loaded the user sees
 * NoVideoAdsFragment and no reward is given.
 */
public class RewardedAdsUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static RewardedAdsUtils sharedInstance;
    private RewardedAd rewardedAd;

    public interface OnRewardActionListener {
        void onRewardedAdClosed();

        void onUserEarnedReward();
    }

    public static synchronized RewardedAdsUtils getSharedInstance() {
        if (sharedInstance == null) sharedInstance = new RewardedAdsUtils();
        return sharedInstance;
    }

    public void init() {
        loadAd();
    }

    private void loadAd() {
        // Without the application instance there is no context, so the load is skipped.
        if (MyApplication.self() == null) return;
        RewardedAd.load(MyApplication.self(), AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                rewardedAd = null;
            }
        });
    }

    public void showRewardedVideo(Activity activity, OnRewardActionListener listener) {
        if (rewardedAd == null) {
            // isStateSaved keeps the dialog from being committed after state is saved, which would
            // throw; then, or for a non-FragmentActivity, nothing is shown.
            if (activity instanceof FragmentActivity && !((FragmentActivity) activity).getSupportFragmentManager().isStateSaved()) {
                new NoVideoAdsFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "NoVideoAdsFragment");
            }
            // The load lets a later tap find a video; this call gives neither a reward nor a close
            // callback.
            loadAd();
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                loadAd();
                if (listener != null) listener.onRewardedAdClosed();
            }
        });
        // The reward callback is separate from dismissal, so the listener may get
        // onUserEarnedReward and then onRewardedAdClosed, or only the close if the video is left
        // early.
        rewardedAd.show(activity, rewardItem -> {
            if (listener != null) listener.onUserEarnedReward();
        });
    }
}
