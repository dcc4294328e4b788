/*
 * Shared British and American English locale constants.
 */
package com.dranovo.englishvietnamesedictionary.utility;

import java.util.Locale;

public class MyConstant {
    public static final Locale LOCALE_UK = Locale.UK;
    public static final Locale LOCALE_US = Locale.US;
}
