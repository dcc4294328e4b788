package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScore;

import java.util.List;

public class IeltsScoreUtil {
    /** Lowest number of correct answers (out of 40) for each band of the listening table. */
    private static final int[] MIN_CORRECT = {39, 37, 35, 32, 30, 26, 23, 18, 16, 13, 10, 8, 6, 4};
    /**
     * BANDS[i] pairs with MIN_CORRECT[i], so both arrays must keep the same length and order.
     */
    private static final String[] BANDS = {"9.0", "8.5", "8.0", "7.5", "7.0", "6.5", "6.0", "5.5", "5.0", "4.5", "4.0", "3.5", "3.0", "2.5"};

    /**
     * Scales correct to a raw score out of 40 and gives its band: from the downloaded band table
     * when it has a matching row, else from the standard listening table.
     */
    public static String calculateIeltsScore(int correct, int totalQuestion, List<IeltsBandScore> bandScores) {
        // For example, 15 of 20 correct gives round(30.0) = 30. With no questions the raw score is
        // 0.
        int raw = totalQuestion == 0 ? 0 : Math.round(correct * 40f / totalQuestion);
        if (bandScores != null) {
            for (IeltsBandScore bandScore : bandScores) {
                // Rows are not filtered by category here, and the first row whose inclusive range
                // holds raw wins.
                if (raw >= bandScore.correct_from && raw <= bandScore.correct_to) {
                    return bandScore.band;
                }
            }
        }
        // Thresholds descend, so the first one reached is the highest band. A raw score of 30
        // gives "7.0".
        for (int i = 0; i < MIN_CORRECT.length; i++) {
            if (raw >= MIN_CORRECT[i]) {
                return BANDS[i];
            }
        }
        // Reached only when raw is below 4.
        return "0";
    }
}
