/*
 * Shows the launch screen while it sets up remote config, ads and dictionary discovery, then moves
 * on to the intro or home screen. onCreate starts Firebase Remote Config and, when ads are on and
 * the device is online, starts loading interstitial, native and rewarded ads. It then searches for
 * dictionaries if none are loaded and posts a loading dialog. In the shown code the screen leaves
 * only from the offline branch or the app-open-ad callbacks: a loaded ad is shown when mIsShowAd
 * is true, and a failed or closed ad leads to startMainActivity after a short delay.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cpu.stress.aadr2_android_studio.aard2.Aard2Application;
import com.cpu.stress.aadr2_android_studio.aard2.DictionaryDiscoveryCallback;
import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.Introduction.IntroActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.AppConfig;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Read in onAppOpenAdLoaded to choose between showing the ad and moving on at once; onCreate
     * sets it from MyApplication.isShowAds().
     */
    private boolean mIsShowAd = true;

    /**
     * Static so other code can reach the same instance; initRemoteConfig assigns it before
     * fetchVersionCode reads it.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static final String TAG = "SplashScreenActivity";

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUI();

        initRemoteConfig();
        if (MyApplication.isShowAds()) {
            mIsShowAd = true;
            if (ConnectionHelper.checkInternetConnection(this)) {
                // Khởi tạo Interstitial Ad
                InterstitialUtils.getSharedInstance().init(getApplicationContext());

                // Khởi tạo Native Ad
                Thread mThread = new Thread(() -> NativeAdsUtils.getSharedInstance().init(getApplicationContext()));
                // Native ad setup runs on its own thread, while interstitial and rewarded setup
                // run on the main thread during onCreate.
                mThread.start();

                // Khởi tạo Reward Ad
                RewardedAdsUtils.getSharedInstance().init();
            } else {
                // With ads on but no connection, the splash moves on immediately, since no ad can
                // load.
                startMainActivity();
                finish();
            }
        } else {
            mIsShowAd = false;
        }

        try {
            Aard2Application mDictApp = MyApplication.self();
            // On recreation the saved state is restored instead of searching again; otherwise the
            // search runs only when the dictionary list is empty, and its callback only logs.
            if (savedInstanceState != null) {
                onRestoreInstanceState(savedInstanceState);
            } else if (mDictApp.dictionaries.size() == 0) {
                mDictApp.findDictionaries(new DictionaryDiscoveryCallback() {
                    @Override
                    public void onDiscoveryFinished() {
                        Log.d(TAG, "findDictionaries - onDiscoveryFinished()");
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "SlobDict findDictionaries: " + e.getMessage());
        }

        try {
            // Posted to the main looper, so the dialog is shown after onCreate returns rather than
            // during it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = DialogUtil.showLoadingDialog(SplashScreenActivity.this);
                }
            });
            changeNavigationBarColor(R.color.colorTransparent);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from leaking if the splash finishes while the
        // dialog is still showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(7200) // in seconds
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults are what getLong returns for a key when no fetch has succeeded yet.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fetchVersionCode();

        // Handed over right after the fetch starts, so AppConfig may see default or cached values
        // until the fetch completes.
        AppConfig.setFirebaseRemoteConfig(mFirebaseRemoteConfig);
    }

    public void fetchVersionCode() {
        // The listener is registered with this activity, so it is dropped if the activity stops
        // before the fetch ends.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {

            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                }
                // Read whether or not the fetch succeeded; on failure these hold the last
                // activated values or the XML defaults.
                Long versionCode = mFirebaseRemoteConfig.getLong(AppConfig.getKeyVersionCode());
                Long interstitialLimit = mFirebaseRemoteConfig.getLong(AppConfig.getKeyAdsInterLimit());
                Long interstitialLookup = mFirebaseRemoteConfig.getLong(AppConfig.getKeyAdsInterLookUp());
            }
        });
    }


    private void startMainActivity() {
        // Thứ tự hiển thị màn hình chính sau Splash Screen
        if (MyAppSetting.getIntroSlideIsAlReadyShown()) {
            // Đã giới thiệu ứng dụng --> Chuyển sang Home Screen
            Intent intent = new Intent(this, MainScreen.class);
            startActivity(intent);
        } else {
            // Chưa giới thiệu ứng dụng --> Chuyển sang Introduction Screen
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAppOpenAdLoaded() {
        // Nếu tải được Ads Open thì hiển thị
        if (mIsShowAd) {
            // With ads on, the ad is shown and moving on waits for onAppOpenAdsClosed; with ads
            // off, the splash skips the ad and leaves at once.
            MyApplication.getAppOpenManager().showAdIfAvailable();
        } else {
            startMainActivity();
            finish();
        }
    }

    @Override
    public void onAppOpenAdFailedToLoad() {
        // A failed load takes the same path as a closed ad, so the user still reaches the next
        // screen.
        onAppOpenAdsClosed();
    }

    @Override
    public void onAppOpenAdsShowing() {

    }

    @Override
    public void onAppOpenAdsClosed() {
        // Handler() uses the calling thread's looper for the 200 ms delay; finish after
        // startMainActivity removes the splash from the back stack, and any exception here is
        // dropped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startMainActivity();
                    finish();
                } catch (Exception e) {

                }
            }
        }, 200);
    }
}
