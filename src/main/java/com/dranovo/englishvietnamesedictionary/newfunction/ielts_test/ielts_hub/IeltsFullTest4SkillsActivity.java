/*
 * Hub for the full tests. Each creation sets the global test type to FULLTEST, the listening entry
 * opens IeltsActivity in IELTS_FULL_TEST mode, and frame_full_test hosts the writing full-test
 * list.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub;

import android.content.Intent;
import android.os.Bundle;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.fulltest.WritingFullTestRVFragment;

/** The IELTS full tests: listening in IeltsActivity, writing through WritingFullTestRVFragment. */
public class IeltsFullTest4SkillsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ielts_full_test_4_skills);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        // Set on every creation, so code reading IeltsGlobalValues sees full-test mode even after
        // the practice hub has set PRACTICE.
        IeltsGlobalValues.sETestType = IeltsGlobalValues.ETestType.FULLTEST;
        findViewById(R.id.tv_listening_full_test).setOnClickListener(v -> {
            // SWITCH_MODE is static and must be set before IeltsActivity starts, since that
            // activity shows the content of this mode.
            IeltsViewModel.SWITCH_MODE = IeltsViewModel.EContentType.IELTS_FULL_TEST;
            startActivity(new Intent(this, IeltsActivity.class));
        });
        // Only on a fresh start; after recreation the fragment manager restores the writing list
        // itself, so a second replace is avoided.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_full_test, WritingFullTestRVFragment.newInstance("", "")).commit();
        }
    }
}
