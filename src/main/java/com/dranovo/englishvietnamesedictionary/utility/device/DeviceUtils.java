/*
 * Static device actions: hiding the soft keyboard, opening the store, settings and image-search
 * pages, and speaking text through one shared TextToSpeech engine. The first non-empty speak
 * request creates the engine, which is kept, so later calls speak straight away.
 */
package com.dranovo.englishvietnamesedictionary.utility.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;

import java.util.Locale;

/** Device actions: keyboard, store and settings pages, image search and speech. */
public class DeviceUtils {
    private static TextToSpeech textToSpeech;

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still gives a window token for hiding the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openGooglePlay(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same page opens in a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens this app's page in the system settings. */
    public static void openAppDetailsSetting() {
        Context context = MyApplication.self();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // The application context is not an activity, so the new-task flag is needed to start the
        // settings screen from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openGoogleImageSearch(Activity activity, String word) {
        // Uri.encode escapes spaces and symbols, e.g. "ice cream" becomes "ice%20cream".
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/search?tbm=isch&q=" + Uri.encode(word))));
    }

    /** Speaks the text in the given accent; an empty text stops speaking. */
    public static void textToSpeech(Locale locale, String text) {
        if (text == null || text.isEmpty()) {
            if (textToSpeech != null) textToSpeech.stop();
            return;
        }
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(MyApplication.self(), status -> {
                // The first request's text is spoken only once the engine reports success; if it
                // fails, nothing is said.
                if (status == TextToSpeech.SUCCESS) speak(locale, text);
            });
        } else {
            speak(locale, text);
        }
    }

    private static void speak(Locale locale, String text) {
        textToSpeech.setLanguage(locale);
        // QUEUE_FLUSH drops anything still being spoken, so a new word cuts off the previous one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "DeviceUtils");
    }
}
