package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase flags. Only a purchase, never the app itself, sets them; the app has no billing
 * service, so they stay unset (FREE, ads shown) unless a test sets them.
 */
public class InAppPurchasePref {
    private static final String PREF_NAME = "in_app_purchase_pref";
    private static final String KEY_PRO = "KEY_PRO_PURCHASED";
    private final SharedPreferences pref;

    public InAppPurchasePref(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getProPurchased() {
        return pref.getBoolean(KEY_PRO, false);
    }

    public void putProPurchased(boolean purchased) {
        pref.edit().putBoolean(KEY_PRO, purchased).apply();
    }

    /** Whether the product with this SKU was bought. */
    public boolean getPurchasedStatus(String sku) {
        return pref.getBoolean(sku, false);
    }

    /** Ads are shown to everyone but PRO users. */
    public static boolean isShowAd(Context context) {
        return !new InAppPurchasePref(context).getProPurchased();
    }
}
