/*
 * Maps each ESectionType to a colour resource id, using a 400 shade for the main colour and a 100
 * shade for the light one, one hue per section; VOCABULARY falls to the purple default.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util;

import com.dranovo.englishvietnamesedictionary.R;

/** Colour resources of each lesson section. */
public class IeltsUtil {
    public static int getColorBySectionType(ESectionType type) {
        // Returns resource ids, not colour ints; resolve them with ContextCompat.getColor, as
        // LessonActivity.setRootBackgroundColor does.
        switch (type) {
            case LISTENING: return R.color.md_blue_400;
            case READING: return R.color.md_green_400;
            case WRITING: return R.color.md_orange_400;
            case SPEAKING: return R.color.md_red_400;
            default: return R.color.md_purple_400;
        }
    }

    public static int getColorLightBySectionType(ESectionType type) {
        switch (type) {
            case LISTENING: return R.color.md_blue_100;
            case READING: return R.color.md_green_100;
            case WRITING: return R.color.md_orange_100;
            case SPEAKING: return R.color.md_red_100;
            default: return R.color.md_purple_100;
        }
    }
}
