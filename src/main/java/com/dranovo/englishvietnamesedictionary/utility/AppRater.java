package com.dranovo.englishvietnamesedictionary.utility;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dranovo.englishvietnamesedictionary.MainScreen.RateAppFragment;

/** Asks the user to rate the app (RateAppFragment) and remembers when not to ask again. */
public class AppRater {
    private static final String Key_Rate_App_Do_Not_Show_Again = "Key_Rate_App_Do_Not_Show_Again";

    public static void showRateDialog(Activity activity) {
        // The cast fails unless the activity is a FragmentActivity.
        new RateAppFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "RateAppFragment");
    }

    public static void putDoNotShowAgain(boolean value) {
        // Stored in the shared app settings; a key never written reads as false.
        SharedPrefUtil.getInstance().put(Key_Rate_App_Do_Not_Show_Again, value);
    }
}
