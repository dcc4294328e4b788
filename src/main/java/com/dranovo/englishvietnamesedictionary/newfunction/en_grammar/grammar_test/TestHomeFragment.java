/*
 * Shows two buttons, each opening the topic list for one question type, exercises or test, by
 * asking the host activity to switch to a new TopicsFragment for that type.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.R;

/** The grammar home: choose Exercises or Test, each opening its topic list. */
public class TestHomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_test_home, container, false);
        root.findViewById(R.id.btn_exercises).setOnClickListener(v -> openTopics(TopicsActivity.GRAMMAR_EXERCISES));
        root.findViewById(R.id.btn_test).setOnClickListener(v -> openTopics(TopicsActivity.GRAMMAR_TEST));
        return root;
    }

    /**
     * The host activity must implement ISwitchFragment or the cast throws ClassCastException, and
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    private void openTopics(String questionType) {
        ((ISwitchFragment) requireActivity()).switchFragment(TopicsFragment.createInstance(questionType), true);
    }
}
