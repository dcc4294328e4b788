/*
 * Lets the user analyse a typed text. The analyse button passes the current text to a new
 * IeltsAsisstantFragment, which replaces any earlier result. The activity also watches
 * selectedWord of the activity-scoped IeltsViewModel, and for each non-blank word it opens a
 * tap-to-translate sheet that is created once and reused.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

/**
 * The user types or pastes a text; IeltsAsisstantFragment then analyses it. A word tapped in the
 * result opens the tap-to-translate sheet.
 */
public class IeltsAssistantHomeActivity extends BaseActivity {
    private BottomSheetFragment mBottomSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ielts_assistant_home);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        EditText et_text = findViewById(R.id.et_text);
        findViewById(R.id.tv_analyse).setOnClickListener(v -> {
            // A new fragment on each tap means every analysis starts fresh, from the text as it
            // stands at that moment.
            IeltsAsisstantFragment fragment = new IeltsAsisstantFragment();
            fragment.setAnalyzingText(et_text.getText().toString());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_assistant, fragment).commit();
        });
        // ViewModelProvider(this) scopes the model to this activity, so any fragment that requests
        // it with this activity as owner shares the same selectedWord.
        new ViewModelProvider(this).get(IeltsViewModel.class).selectedWord.observe(this, word -> {
            if (word == null || word.trim().isEmpty()) return;
            if (mBottomSheetFragment == null) mBottomSheetFragment = BottomSheetFragment.newInstance();
            mBottomSheetFragment.setEnableFloatDict(true);
            // If the sheet is already added, the new word does not open it again; adding the same
            // fragment twice would throw.
            if (!mBottomSheetFragment.isAdded())
                mBottomSheetFragment.showBottomSheetDialogFragment(getSupportFragmentManager(), word);
        });
    }
}
