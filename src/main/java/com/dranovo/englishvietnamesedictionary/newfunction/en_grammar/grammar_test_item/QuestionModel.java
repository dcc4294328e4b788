package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item;

import java.util.List;

/** A multiple-choice grammar question, as stored in the grammar JSON assets. */
public class QuestionModel {
    private String question;
    private List<String> options;
    /**
     * The score compares this with the chosen option text using equals, so it must match one
     * option exactly, including case and spaces.
     */
    private String answer;

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
