/*
 * Holds the fixed list of target languages and shows a single-choice dialog whose pick is written
 * through SettingDdict, so the list and the stored value are matched only by exact string.
 */
package com.dranovo.englishvietnamesedictionary.utility;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

/** The languages the dictionary translates into, and the dialog that picks one. */
public class LanguageHelper {
    private static final String[] LANGUAGES = {"Vietnamese", "English", "Chinese", "French", "German",
            "Indonesian", "Japanese", "Korean", "Spanish", "Thai"};

    public static String[] getLanguagesByProject(Activity activity) {
        // A copy is returned so that callers cannot change the shared list.
        return LANGUAGES.clone();
    }

    /** Shows the languages; the chosen one is stored by SettingDdict. */
    public static Dialog showLanguageSelectorDialog(Activity activity) {
        SettingDdict settingDdict = new SettingDdict(activity);
        String[] languages = getLanguagesByProject(activity);
        // A stored name that is not in the list gives -1, and the dialog then opens with nothing
        // checked.
        int checked = Arrays.asList(languages).indexOf(settingDdict.getLanguageFromSharedPref());
        return new AlertDialog.Builder(activity)
                .setTitle("Translate into")
                .setSingleChoiceItems(languages, checked, (dialog, which) -> {
                    settingDdict.putLanguageToSharedPref(languages[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
