/*
 * Takes the user through a topic's questions one screen at a time and records the chosen option
 * for each. createInstance must be used because it sizes the answers array to the question list,
 * and current indexes both. Each option tap stores the answer and advances; it then redraws the
 * same view for the next question or, after the last one, replaces this fragment with a
 * ResultRVFragment built from the questions and answers.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.result.ResultRVFragment;

import java.util.List;

/** Asks a topic's questions one by one; after the last answer it shows the result in place of itself. */
public class TopicItemFragment extends Fragment {
    List<QuestionModel> questionList;
    String title;
    String questionType;
    int topicIndex;
    /**
     * One slot per question, filled in order; a slot stays null until that question is answered.
     */
    String[] answers;
    /**
     * Index of the question on screen; it starts at 0 and only answer advances it.
     */
    int current;
    View root;

    public static TopicItemFragment createInstance(List<QuestionModel> questionList, String title, String questionType, int topicIndex) {
        TopicItemFragment fragment = new TopicItemFragment();
        fragment.questionList = questionList;
        fragment.title = title;
        fragment.questionType = questionType;
        fragment.topicIndex = topicIndex;
        // Sizing here keeps answers and questionList the same length, which the result screen
        // relies on when it pairs them by index.
        fragment.answers = new String[questionList.size()];
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_topic_item, container, false);
        ((TextView) root.findViewById(R.id.tv_fragment_title)).setText(title);
        // The question at current is drawn; if the view is created again, current is kept and the
        // same question reappears.
        showQuestion();
        return root;
    }

    private void showQuestion() {
        // The counter is 1-based: for the first of ten questions it reads "Question 1/10".
        QuestionModel question = questionList.get(current);
        ((TextView) root.findViewById(R.id.tv_question_no)).setText(String.format("Question %d/%d", current + 1, questionList.size()));
        ((TextView) root.findViewById(R.id.tv_question)).setText(question.getQuestion());
        LinearLayout ll_options = root.findViewById(R.id.ll_options);
        // Buttons for the previous question are removed first, otherwise each question's options
        // would pile up below the last.
        ll_options.removeAllViews();
        for (String option : question.getOptions()) {
            Button button = new Button(getContext());
            button.setText(option);
            button.setAllCaps(false);
            // Each button holds its own option text, and that exact text is stored as the answer.
            button.setOnClickListener(v -> answer(option));
            ll_options.addView(button);
        }
    }

    private void answer(String option) {
        // Stores and then increments: answering question 0 fills answers[0] and sets current to 1.
        // With 3 questions the third answer makes current 3, equal to the size, so the result is
        // shown.
        answers[current++] = option;
        if (current < questionList.size()) {
            showQuestion();
            return;
        }
        // The result takes this fragment's place, so going back from it returns to the topic list.
        getParentFragmentManager().popBackStack();
        ((ISwitchFragment) requireActivity()).switchFragment(ResultRVFragment.createInstance(questionList, answers), true);
    }
}
