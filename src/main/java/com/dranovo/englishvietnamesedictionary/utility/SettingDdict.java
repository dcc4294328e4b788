/*
 * Stores the target language in its own preferences file and reads "Vietnamese" until a language
 * has been saved.
 */
package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;
import android.content.SharedPreferences;

/** The dictionary's target language, a display name from LanguageHelper. */
public class SettingDdict {
    private static final String PREF_NAME = "setting_ddict";
    private static final String KEY_LANGUAGE = "KEY_TARGET_LANGUAGE";
    public static final String DEFAULT_LANGUAGE = "Vietnamese";
    private final SharedPreferences pref;

    public SettingDdict(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getLanguageFromSharedPref() {
        return pref.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void putLanguageToSharedPref(String language) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value in memory.
        pref.edit().putString(KEY_LANGUAGE, language).apply();
    }
}
