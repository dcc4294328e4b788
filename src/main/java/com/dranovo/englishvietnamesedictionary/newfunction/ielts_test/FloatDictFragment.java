/*
 * Translates a word submitted in the search view and renders the result as HTML in tv_meaning.
 * translate picks the source: the offline dictionary through the application's lookup when the
 * user is PRO and offline mode is on, otherwise the app database in the language saved in
 * SettingDdict. After each attempt it may speak the word, then counts translateCount down and
 * resets it at zero. Hosts can preset the counter with setTranslateCount and block lookups with
 * setIsUsable(false).
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cpu.stress.aadr2_android_studio.aard2.Aard2Application;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.MyConstant;
import com.dranovo.englishvietnamesedictionary.utility.MyDatabaseHelper;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

import itkach.slob.Slob;

/**
 * The compact translator of the tap-to-translate sheet. A submitted word is translated from the
 * app's dictionary database into the SettingDdict language or, in offline mode (PRO), shown from
 * the offline dictionary, and it is spoken when the Smart Dictionary setting says so. Users who
 * see ads get an interstitial after every TRANSLATE_SEED translations.
 */
public class FloatDictFragment extends Fragment {
    public static final int TRANSLATE_SEED = 5;
    public SearchView sv_float_dict;
    TextView tv_meaning;
    /**
     * Counts down once per translation; starting at TRANSLATE_SEED, the first interstitial comes
     * on the fifth lookup.
     */
    private int translateCount = TRANSLATE_SEED;
    private boolean isUsable = true;

    /**
     * Lets a host carry the countdown over; a value of 1 makes the next translation reach zero and
     * trigger the ad check.
     */
    public void setTranslateCount(int translateCount) {
        this.translateCount = translateCount;
    }

    /** When not usable, submitted words are not translated. */
    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_float_dict, container, false);
        tv_meaning = root.findViewById(R.id.tv_meaning);
        sv_float_dict = root.findViewById(R.id.sv_float_dict);
        sv_float_dict.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Surrounding spaces are trimmed before the lookup; returning true marks the
                // submit as handled.
                translate(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour; nothing is translated
                // until submit.
                return false;
            }
        });
        return root;
    }

    private void translate(String word) {
        // Also returns early when the fragment is detached, since the settings, the database and
        // the string lookups below all need a Context.
        if (!isUsable || getContext() == null) return;
        String meaning;
        if (MyApplication.isProUser() && MyAppSetting.getSmartDictIsOfflineMode()) {
            meaning = lookUpOfflineDictionary(word);
        } else {
            String language = new SettingDdict(getContext()).getLanguageFromSharedPref();
            MyDatabaseHelper database = new MyDatabaseHelper(getContext());
            meaning = database.getMeaning(word, language);
            database.close();
            // Database text is escaped so that Html.fromHtml shows it literally, while an offline
            // article stays HTML and is rendered.
            if (meaning != null) meaning = Html.escapeHtml(meaning);
        }
        // A miss in either source shows a message quoting the word.
        tv_meaning.setText(meaning != null ? Html.fromHtml(meaning, Html.FROM_HTML_MODE_COMPACT)
                : "No meaning found for \"" + word + "\"");
        if (MyAppSetting.getSmartDictIsPronounceSearchedWord())
            DeviceUtils.textToSpeech(MyConstant.LOCALE_US, word);

        // Pre-decrement: from 5, the calls leave 4, 3, 2, 1 and then 0 on the fifth, which resets
        // the count to 5 and shows the ad for ad users. Misses count as well.
        if (--translateCount <= 0) {
            translateCount = TRANSLATE_SEED;
            if (MyApplication.isShowAds()) InterstitialUtils.getSharedInstance().showInterstitialAd(null);
        }
    }

    /** The article of the word in the offline dictionary, or null. */
    private String lookUpOfflineDictionary(String word) {
        // Scans app.lastResult after lookup(word) and returns the first blob whose key equals the
        // word ignoring case. For example, "Apple" matches the key "apple" but not "apples".
        Aard2Application app = MyApplication.self();
        app.lookup(word);
        for (int i = 0; i < app.lastResult.getCount(); i++) {
            Slob.Blob blob = (Slob.Blob) app.lastResult.getItem(i);
            if (blob.key.equalsIgnoreCase(word)) return blob.getContent();
        }
        return null;
    }
}
