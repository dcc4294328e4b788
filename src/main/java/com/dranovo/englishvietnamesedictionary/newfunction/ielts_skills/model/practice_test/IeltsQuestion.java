package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test;

/**
 * One question of an item: userAnswer "~" means not answered; result tells whether the user's
 * answer matches one of answers.
 */
public class IeltsQuestion {
    public int id;
    public String userAnswer;
    public String[] answers;
    /**
     * Stored, not computed, so it must be set again whenever userAnswer changes.
     */
    public boolean result;

    public IeltsQuestion(int id, String userAnswer, String[] answers, boolean result) {
        this.id = id;
        this.userAnswer = userAnswer;
        this.answers = answers;
        this.result = result;
    }
}
