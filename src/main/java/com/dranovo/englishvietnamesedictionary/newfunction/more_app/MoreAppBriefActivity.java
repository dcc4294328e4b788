package com.dranovo.englishvietnamesedictionary.newfunction.more_app;

/** The more-apps screen that the newer settings and the IELTS vocabulary page open. */
public class MoreAppBriefActivity extends MoreAppActivity {
}
