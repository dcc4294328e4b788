// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.MobileAds.
// Initialisation always completes; every ad load in this package answers "no fill"
// (a LoadAdError) on the main thread, so no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {};
        // The context is ignored; AdMob's initialize starts the SDK first.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
