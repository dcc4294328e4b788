/*
 * Builds a menu of text entries at runtime from the CONTENT_ID extra. A value of 1, or a missing
 * extra, gives the practice tests; any other value gives the essential skills. Each entry is
 * inflated from rv_item_ielts_entry into ll_entries and bound to a Runnable. The helpers differ
 * only in that Runnable: start SpeakingRVActivity with a skill, start LessonActivity with a
 * section's text, or set IeltsViewModel.SWITCH_MODE and start IeltsActivity.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.ESectionType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingItemActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;

/** The practice tests (extra CONTENT_ID 1) or the essential skills (2) as a list of entries. */
public class IeltsTestContainerActivity extends BaseActivity {
    /**
     * Intent extra key; a missing extra defaults to 1, the practice tests.
     */
    public static final String KEY_CONTENT_ID = "CONTENT_ID";
    private LinearLayout ll_entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ielts_test_container);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        ll_entries = findViewById(R.id.ll_entries);
        TextView tv_title = findViewById(R.id.tv_title);
        // Only 1 selects practice; 2 or any other value falls through to the essential skills.
        if (getIntent().getIntExtra(KEY_CONTENT_ID, 1) == 1) {
            tv_title.setText("IELTS Practice Tests");
            // Only the practice branch sets the test type; the skills branch leaves whatever value
            // IeltsGlobalValues already holds.
            IeltsGlobalValues.sETestType = IeltsGlobalValues.ETestType.PRACTICE;
            addIeltsEntry("Listening practice tests", IeltsViewModel.EContentType.IELTS_LISTENING_PRACTICE_TEST);
            // The skill constant serves both as the entry label and as the KEY_SKILL_TYPE extra.
            addSkillEntry(SpeakingRVActivity.KEY_SKILL_WRITING_T1);
            addSkillEntry(SpeakingRVActivity.KEY_SKILL_WRITING_T2);
            addSkillEntry(SpeakingRVActivity.KEY_SKILL_SPEAKING);
        } else {
            tv_title.setText("IELTS Essential Skills");
            addIeltsEntry("Listening lessons", IeltsViewModel.EContentType.IELTS_LESSON);
            addIeltsEntry("Paraphrasing", IeltsViewModel.EContentType.IELTS_PARAPHASE);
            addIeltsEntry("Synonyms and antonyms", IeltsViewModel.EContentType.IELTS_SYNO_ANTO);
            addIeltsEntry("Sentence structures", IeltsViewModel.EContentType.IELTS_SENTENCE_STRUCTURE);
            // LessonActivity receives the section's text, for example "Writing", and compares it
            // with the lessons' section field; the VOCABULARY text switches it to topic mode
            // instead.
            addLessonEntry(ESectionType.WRITING.getString() + " lessons", ESectionType.WRITING);
            addLessonEntry(ESectionType.SPEAKING.getString() + " lessons", ESectionType.SPEAKING);
            addLessonEntry("Vocabulary by topic", ESectionType.VOCABULARY);
        }
    }

    private void addSkillEntry(String skill) {
        addEntry(skill, new Intent(this, SpeakingRVActivity.class).putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, skill));
    }

    private void addLessonEntry(String label, ESectionType section) {
        addEntry(label, new Intent(this, LessonActivity.class).putExtra(LessonActivity.KEY_SECTION, section.getString()));
    }

    /** IeltsActivity shows the content of IeltsViewModel.SWITCH_MODE. */
    private void addIeltsEntry(String label, IeltsViewModel.EContentType mode) {
        // The mode is assigned at click time, not when the entry is built, so the last tapped
        // entry decides the shared static field.
        addEntry(label, () -> {
            IeltsViewModel.SWITCH_MODE = mode;
            startActivity(new Intent(this, IeltsActivity.class));
        });
    }

    /**
     * The Intent is built once, when the entry is added, and reused on every tap.
     */
    private void addEntry(String label, Intent intent) {
        addEntry(label, () -> startActivity(intent));
    }

    private void addEntry(String label, Runnable action) {
        // Inflated against ll_entries for its layout params but not attached, then added
        // explicitly; the layout's root must be a TextView or the cast throws.
        TextView entry = (TextView) LayoutInflater.from(this).inflate(R.layout.rv_item_ielts_entry, ll_entries, false);
        entry.setText(label);
        entry.setOnClickListener(v -> action.run());
        ll_entries.addView(entry);
    }
}
