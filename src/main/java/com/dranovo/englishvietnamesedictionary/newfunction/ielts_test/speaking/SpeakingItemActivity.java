package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking;

import com.dranovo.englishvietnamesedictionary.BaseActivity;

/** Practice screen of one speaking item; KEY_SKILL_TYPE names the skill of the list screens. */
public class SpeakingItemActivity extends BaseActivity {
    /**
     * Intent extra holding a skill label such as SpeakingRVActivity.KEY_SKILL_SPEAKING.
     */
    public static final String KEY_SKILL_TYPE = "KEY_SKILL_TYPE";
}
