/*
 * Shows one writing full test, with one entry for task 1 and one for task 2. The test model comes
 * from a static field, which the intent extra replaces when present. Both entries share one
 * listener. For a user who is not pro it opens an upgrade dialog. Otherwise processClick picks the
 * task's file key and index, reloads that task list, takes the item at the index and hands it to
 * SpeakingRVFragment.openIeltsActivity4Detail.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.fulltest;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVFragment;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

import java.util.List;

public class WritingFullTestDetailActivity extends BaseActivity {

    private static final String TAG = "DUDU_" + WritingFullTestDetailActivity.class.getSimpleName();
    /**
     * Set by the list fragment before this activity starts; the intent carries it too, for a
     * process that is recreated.
     */
    public static WritingFullTestModel writingFullTestModel;

    TextView tv_total_correct_answer, tv_band_score, tv_name;
    TextView tv_question_range1, tv_previous_result_1;
    TextView tv_question_range2, tv_previous_result_2;
    RelativeLayout rl_recording_1, rl_recording_2;

    SpeakingModel item1, item2;

    View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_writing_full_test_detail);
        // Edge-to-edge lets content draw under the system bars, so the root view is padded by the
        // bar insets to keep its children clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        changeStatusBarColor(R.color.md_blue_400);
        // The extra wins over the static field, so the test shown is the one this intent carries.
        if (getIntent().hasExtra("writingFullTestModel"))
            writingFullTestModel = (WritingFullTestModel) getIntent().getSerializableExtra("writingFullTestModel");

        // Must run before the name is set and the listeners are attached, because those views are
        // only found here.
        initUi();

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pro check runs on every click rather than once at start, so the current
                // status decides each time.
                if (!MyApplication.isProUser()) {
                    DialogUtil.showProUpgradeDialog(WritingFullTestDetailActivity.this);
                } else {
                    processClick(view);
                }
            }
        };

        // writingFullTestModel must be non-null here, from either the static field or the intent.
        tv_name.setText(writingFullTestModel.name);
        rl_recording_1.setOnClickListener(onClickListener);
        rl_recording_2.setOnClickListener(onClickListener);
    }

    private void initUi() {
        tv_total_correct_answer = findViewById(R.id.tv_total_correct_answer);
        tv_band_score = findViewById(R.id.tv_band_score);
        tv_name = findViewById(R.id.tv_name);

        rl_recording_1 = findViewById(R.id.rl_recording_1);
        tv_question_range1 = findViewById(R.id.tv_question_range1);
        tv_previous_result_1 = findViewById(R.id.tv_previous_result_1);

        rl_recording_2 = findViewById(R.id.rl_recording_2);
        tv_question_range2 = findViewById(R.id.tv_question_range2);
        tv_previous_result_2 = findViewById(R.id.tv_previous_result_2);
    }

    private void processClick(View v) {
        int selectedItem = 0;
        // These defaults apply only to a view that is neither entry.
        String fileKey = "";

        if (v.getId() == R.id.rl_recording_1) {
            fileKey = SpeakingRVActivity.KEY_SKILL_WRITING_T1;
            // part1 and part2 are indexes into the task 1 and task 2 lists read from the same file
            // keys, as set when the list fragment generated the tests.
            selectedItem = writingFullTestModel.part1;
        } else if (v.getId() == R.id.rl_recording_2) {
            fileKey = SpeakingRVActivity.KEY_SKILL_WRITING_T2;
            selectedItem = writingFullTestModel.part2;
        }

        // item is null when the list could not be read, and it is passed on as null.
        SpeakingModel item = findWritingTestModelByIdex(selectedItem, fileKey);
        SpeakingRVFragment.openIeltsActivity4Detail(this, fileKey, item, selectedItem);
    }
    /**
     * Reads the whole list for the file key on every call. A null list gives null, and an index at
     * or past the list size makes List.get throw.
     */
    private SpeakingModel findWritingTestModelByIdex(int index, String fileKey) {
        List<SpeakingModel> data = SpeakingRVFragment.readSpeakingModel(getApplicationContext(), fileKey);
        if (data != null) {
            return data.get(index);
        }
        return null;
    }
}
