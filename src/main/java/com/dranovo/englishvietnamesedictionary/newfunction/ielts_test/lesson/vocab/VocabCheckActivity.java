/*
 * Runs a quiz over a shuffled copy of allWords, or of the whole vocabulary file when allWords is
 * null, drawing wrong answers from the whole file. showQuestion shows the current word with up to
 * three other distinct meanings. pick scores the tapped meaning, advances index and calls
 * showQuestion again, until the list runs out and a final score replaces the choices.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multiple-choice quiz: each word is asked once, with its meaning among up to three others.
 * allWords is set by the caller; null means every word of the vocabulary.
 */
public class VocabCheckActivity extends BaseActivity {
    /**
     * Static and read only in onCreate, so it must be set before the activity starts.
     */
    public static List<WordModel> allWords;

    private List<WordModel> words;
    private List<WordModel> pool;
    private int index = 0, right = 0, wrong = 0;
    private TextView tv_question, tv_score;
    private final TextView[] tv_answers = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_check);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        pool = LessonActivity.readVocabData(this);
        // Copied so that shuffling never reorders the caller's list.
        words = new ArrayList<>(allWords == null ? pool : allWords);
        Collections.shuffle(words);
        tv_question = findViewById(R.id.tv_question);
        tv_score = findViewById(R.id.tv_score);
        int[] ids = {R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_answer_3, R.id.tv_answer_4};
        for (int i = 0; i < 4; i++) {
            tv_answers[i] = findViewById(ids[i]);
            // The answer is identified by its button text, which pick compares with the current
            // word's meaning.
            tv_answers[i].setOnClickListener(v -> pick(((TextView) v).getText().toString()));
        }
        showQuestion();
    }

    private void showQuestion() {
        tv_score.setText(String.format("Right: %d  Wrong: %d", right, wrong));
        // Past the last word, or at once for an empty list, shows for example "Your score: 7/10"
        // and hides all four choices so no further taps reach pick.
        if (index >= words.size()) {
            tv_question.setText(String.format("Your score: %d/%d", right, words.size()));
            for (TextView tv : tv_answers) tv.setVisibility(View.GONE);
            return;
        }
        WordModel word = words.get(index);
        tv_question.setText(word.getWord());
        List<String> options = new ArrayList<>();
        options.add(word.getMeaning());
        // Distractors come from the full pool, not only the quiz list. Meanings already present,
        // including the word's own, are skipped, so fewer than four options appear when the pool
        // has few distinct meanings.
        List<WordModel> others = new ArrayList<>(pool);
        Collections.shuffle(others);
        for (WordModel other : others) {
            if (options.size() == 4) break;
            if (!options.contains(other.getMeaning())) options.add(other.getMeaning());
        }
        // Shuffled so the correct meaning lands on a random button.
        Collections.shuffle(options);
        for (int i = 0; i < 4; i++) {
            tv_answers[i].setVisibility(i < options.size() ? View.VISIBLE : View.GONE);
            if (i < options.size()) tv_answers[i].setText(options.get(i));
        }
    }

    private void pick(String meaning) {
        if (meaning.equals(words.get(index).getMeaning())) right++;
        else wrong++;
        index++;
        showQuestion();
    }
}
