/*
 * Shows the list screen for one skill. It reads the skill name from the intent, falling back to
 * Speaking, then titles and colours the screen by that name. On first creation it puts a
 * SpeakingRVFragment for that skill into the frame.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking;

import android.os.Bundle;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;

/** Lists the items of one skill (extra SpeakingItemActivity.KEY_SKILL_TYPE). */
public class SpeakingRVActivity extends BaseActivity {
    /**
     * These strings serve as screen titles and, lowercased with spaces turned to underscores, as
     * asset names in SpeakingRVFragment.readSpeakingModel; e.g. "Writing Task 1" reads
     * ielts_test/writing_task_1.json.
     */
    public static final String KEY_SKILL_WRITING_T1 = "Writing Task 1";
    public static final String KEY_SKILL_WRITING_T2 = "Writing Task 2";
    public static final String KEY_SKILL_SPEAKING = "Speaking";
    public static final String KEY_SKILL_TIPS = "Tips";
    public static final String KEY_SKILL_READING = "Reading";
    public static final String KEY_SKILL_LISTENING = "Listening";

    /**
     * onCreate uses the speaking primary colour for Speaking and the writing primary colour for
     * every other skill, Tips included.
     */
    public static final int COLOR_SPEAKING_LIGHT = R.color.md_blue_100;
    public static final int COLOR_SPEAKING_PRIMARY = R.color.md_blue_400;
    public static final int COLOR_WRITING_LIGHT = R.color.md_orange_100;
    public static final int COLOR_WRITING_PRIMARY = R.color.md_orange_400;
    public static final int COLOR_TIPS_LIGHT = R.color.md_green_100;
    public static final int COLOR_TIPS_PRIMARY = R.color.md_green_400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking_rv);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        String skill = getIntent().getStringExtra(SpeakingItemActivity.KEY_SKILL_TYPE);
        if (skill == null) skill = KEY_SKILL_SPEAKING;
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(skill);
        boolean isSpeaking = skill.equals(KEY_SKILL_SPEAKING);
        changeStatusBarColor(isSpeaking ? COLOR_SPEAKING_PRIMARY : COLOR_WRITING_PRIMARY);
        tv_title.setBackgroundResource(isSpeaking ? COLOR_SPEAKING_PRIMARY : COLOR_WRITING_PRIMARY);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would rebuild it and reload its items.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_speaking, SpeakingRVFragment.newInstance(skill)).commit();
        }
    }
}
