/*
 * Typed static accessors for four boolean app flags, all stored through the SharedPrefUtil
 * singleton. Each getter and setter pair reads and writes the same private key, so a value saved
 * with put is the value a later get returns.
 */
package com.dranovo.englishvietnamesedictionary.setting;

import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;

public class MyAppSetting {

    /**
     * These strings are the stored preference names. Renaming one leaves any value already saved
     * under the old name unreachable.
     */
    private static final String Key_SmartDict_IsPronounceSearchedWord = "Key_SmartDict_IsPronounceSearchedWord";
    private static final String Key_SmartDict_IsOfflineMode = "Key_SmartDict_IsOfflineMode";
    private static final String Key_Guide_IELTS_Test_IsNotShowAgain = "Key_Guide_IELTS_Test_IsNotShowAgain";
    private static final String Key_Intro_Slide_Is_Already_Shown = "Key_Intro_Slide_Is_Already_Shown";

    public static boolean getSmartDictIsPronounceSearchedWord() {
        // The cast unboxes whatever SharedPrefUtil returns for Boolean.class. The result for a key
        // that was never written therefore depends on SharedPrefUtil.
        return (boolean) SharedPrefUtil.getInstance().get(Key_SmartDict_IsPronounceSearchedWord, Boolean.class);
    }

    public static void putSmartDictIsPronounceSearchedWord(boolean val) {
        SharedPrefUtil.getInstance().put(Key_SmartDict_IsPronounceSearchedWord, val);
    }

    public static boolean getSmartDictIsOfflineMode() {
        return (boolean) SharedPrefUtil.getInstance().get(Key_SmartDict_IsOfflineMode, Boolean.class);
    }

    public static void putSmartDictIsOfflineMode(boolean val) {
        SharedPrefUtil.getInstance().put(Key_SmartDict_IsOfflineMode, val);
    }

    public static boolean getGuideIELTSTestIsNotShowAgain() {
        return (boolean) SharedPrefUtil.getInstance().get(Key_Guide_IELTS_Test_IsNotShowAgain, Boolean.class);
    }

    public static void putGuideIELTSTestIsNotShowAgain(boolean val) {
        SharedPrefUtil.getInstance().put(Key_Guide_IELTS_Test_IsNotShowAgain, val);
    }

    public static boolean getIntroSlideIsAlReadyShown() {
        return (boolean) SharedPrefUtil.getInstance().get(Key_Intro_Slide_Is_Already_Shown, Boolean.class);
    }

    public static void putIntroSlideIsAlReadyShown(boolean val) {
        SharedPrefUtil.getInstance().put(Key_Intro_Slide_Is_Already_Shown, val);
    }
}
