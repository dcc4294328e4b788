package com.dranovo.englishvietnamesedictionary.utility;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Names of the remote config keys (their defaults are in res/xml/remote_config_defaults.xml) and
 * the config instance that the splash publishes.
 */
public class AppConfig {
    /**
     * Key names only; a renamed key here must also be renamed in the defaults file.
     */
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_ADS_INTER_LIMIT = "ads_inter_limit";
    private static final String KEY_ADS_INTER_LOOKUP = "ads_inter_lookup";
    private static FirebaseRemoteConfig sFirebaseRemoteConfig;

    /**
     * Replaces any earlier instance; null until this is called.
     */
    public static void setFirebaseRemoteConfig(FirebaseRemoteConfig config) {
        sFirebaseRemoteConfig = config;
    }

    public static String getKeyVersionCode() {
        return KEY_VERSION_CODE;
    }

    public static String getKeyAdsInterLimit() {
        return KEY_ADS_INTER_LIMIT;
    }

    public static String getKeyAdsInterLookUp() {
        return KEY_ADS_INTER_LOOKUP;
    }
}
