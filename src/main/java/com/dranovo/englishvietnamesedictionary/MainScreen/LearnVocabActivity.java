/*
 * Sets up the learn-vocabulary screen with dark bar styling. It places a LearnVocabFragment in its
 * frame only on a fresh start; after recreation, the fragment manager restores the existing
 * fragment, so no second copy is added.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.os.Bundle;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;

/** Hosts LearnVocabFragment. */
public class LearnVocabActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_vocab);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_learn_vocab, new LearnVocabFragment()).commit();
        }
    }
}
