/*
 * Application entry point that holds app-wide purchase state in two static flags. onCreate records
 * the instance, starts Mobile Ads initialisation on a separate thread, loads both flags from
 * InAppPurchasePref, and creates the app-open ad manager. Other classes read the flags through
 * isShowAds and isProUser.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import com.cpu.stress.aadr2_android_studio.aard2.Aard2Application;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.AppOpenManager;
import com.dranovo.englishvietnamesedictionary.utility.InAppPurchasePref;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Aard2Application {
    public static boolean IS_PRO_USER = false;// đã mua bản pro?
    public static boolean IS_SHOW_AD = true;// hiển thị quảng cáo?
    private static AppOpenManager appOpenManager;
    private static MyApplication sMyApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that self and refreshProInfo work once onCreate has begun; before that
        // both see null.
        sMyApplication = this;

        // Initialisation runs on its own thread so onCreate does not wait for it; the flags below
        // are set without waiting for it to finish.
        new Thread(() -> {
            // khởi tạo MobileAds tại 1 thread riêng
            MobileAds.initialize(MyApplication.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }).start();

        IS_SHOW_AD = InAppPurchasePref.isShowAd(this);
        IS_PRO_USER = new InAppPurchasePref(this).getProPurchased();
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * Có hiển thị ads?
     *
     * @return True nếu hiển thị
     */
    public static boolean isShowAds() {
        return IS_SHOW_AD;
    }

    /**
     * Có phải PRO user?
     *
     * @return True nếu đã mua bản pro
     */
    public static boolean isProUser() {
        return IS_PRO_USER;
    }

    /**
     * Re-reads both flags, for example after a purchase changes. Any exception is swallowed and
     * both flags keep their previous values.
     */
    public static void refreshProInfo() {
        try {
            IS_SHOW_AD = InAppPurchasePref.isShowAd(sMyApplication);
            IS_PRO_USER = new InAppPurchasePref(sMyApplication).getProPurchased();
        } catch (Exception er) {
        }
    }

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public static MyApplication self() {
        return sMyApplication;
    }
}
