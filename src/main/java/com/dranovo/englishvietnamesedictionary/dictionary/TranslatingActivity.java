package com.dranovo.englishvietnamesedictionary.dictionary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;

/**
 * The short "Translating..." screen that free users see now and then between look-ups: it shows
 * an interstitial and closes when the ad does.
 */
public class TranslatingActivity extends BaseActivity {
    /**
     * This is in milliseconds: the screen shows for one second before the ad.
     */
    private static final long DISPLAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translating);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The user may have left during the delay. The activity finishes when the ad ends.
            if (!isFinishing()) InterstitialUtils.getSharedInstance().showInterstitialAd(this::finish);
        }, DISPLAY_TIME);
    }
}
