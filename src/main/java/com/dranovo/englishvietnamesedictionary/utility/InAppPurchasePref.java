package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase flags, kept in preferences. The app has no billing service and never sets them,
 * so a user stays FREE (ads shown).
 */
public class InAppPurchasePref {
    private static final String PREF_NAME = "in_app_purchase_pref";
    /**
     * A missing key reads as not bought.
     */
    private static final String KEY_PRO = "KEY_PRO_PURCHASED";
    private final SharedPreferences pref;

    public InAppPurchasePref(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getProPurchased() {
        return pref.getBoolean(KEY_PRO, false);
    }

    /** Whether the product with this SKU was bought. */
    public boolean getPurchasedStatus(String sku) {
        // The SKU itself is the preference key, so an unknown SKU reads as false.
        return pref.getBoolean(sku, false);
    }

    /** Ads are shown to everyone but PRO users. */
    public static boolean isShowAd(Context context) {
        // Reads the preference on every call, so a change is seen at once.
        return !new InAppPurchasePref(context).getProPurchased();
    }
}
