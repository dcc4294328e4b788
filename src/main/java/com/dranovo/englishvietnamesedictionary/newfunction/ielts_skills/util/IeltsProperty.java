/*
 * Helpers for IELTS practice items: a case-insensitive check of an item's access tag, mapping of a
 * CEFR level code to a band label, parsing of an item's answer text into numbered questions, and
 * the SharedPreferences keys for an item's favourite flag and last result. The result getters
 * build their key with createSharedPrefKeyForResult and read an Integer through SharedPrefUtil, so
 * a result is only found if it was saved under the same key.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsQuestion;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class IeltsProperty {
    public final static String IELTS_PRO = "Pro";
    public final static String IELTS_REWARD = "Reward";
    public final static String IELTS_FREE = "Free";

    /**
     * Both sides are lowercased, so "PRO", "pro" and "Pro" all match; the tag is dereferenced, so
     * it must be non-null.
     */
    public static boolean isProItem(String ieltsItemTag) {
        return ieltsItemTag.toLowerCase().equals(IELTS_PRO.toLowerCase());
    }

    public static boolean isRewardItem(String ieltsItemTag) {
        return ieltsItemTag.toLowerCase().equals(IELTS_REWARD.toLowerCase());
    }

    public static boolean isFreeItem(String ieltsItemTag) {
        return ieltsItemTag.toLowerCase().equals(IELTS_FREE.toLowerCase());
    }

    /**
     * Worked cases: "B2" gives "Band 6+", "C1" gives "Band 7+" and "C2" gives "Band 8+". Null,
     * "A1" or any code that does not match exactly, such as "b1", falls back to the beginner
     * label. For one project id the labels become two localized ones: beginner and intermediate
     * share one, advanced and expert the other.
     */
    public static String convertLevelToBandScore(String level_string) {
        String beginnerScore = "Band 5+";
        String expertScore = "Band 8+";
        String intermediateScore = "Band 6+";
        String advancedScore = "Band 7+";
        if (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")) {
            beginnerScore = "Cơ bản";
            expertScore = "Nâng cao";
            intermediateScore = "Cơ bản";
            advancedScore = "Nâng cao";
        }

        if (level_string == null || level_string.equals("A1") || level_string.equals("A2")) {
            return beginnerScore; /* A1 & A2 - beginner level*/
        } else if (level_string.equals("B1") || level_string.equals("B2")) {
            return intermediateScore; /* B1 & B2 - intermediate level*/
        } else if (level_string.equals("C1")) {
            return advancedScore; /* C1 - advance level*/
        } else if (level_string.equals("C2")) {
            return expertScore; /* C2 - expert level*/
        }
        return beginnerScore; /* default*/
    }

    /**
     * Each line is split on "::" and its second field is taken as the answer, with "/" separating
     * alternatives. "1::A\n2::b/c\nNote" yields question 1 with ["A"] and question 2 with
     * ["b","c"]; "Note" has no "::" and is skipped. Numbers follow line position, so a skipped
     * line leaves a gap. Alternatives are not trimmed one by one, so "b / c" gives "b " and " c".
     * A null item or answer gives an empty list.
     */
    public static List<IeltsQuestion> getIeltsQuestions(IeltsItem ieltsItem) {
        List<IeltsQuestion> ieltsQuestions = new ArrayList<>();
        /*convert ieltsItem to ieltsQuestion*/
        if (ieltsItem != null && ieltsItem.answer != null) {
            String[] lines = ieltsItem.answer.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] split = lines[i].split("::");
                if (split.length >= 2) {
                    String answer = lines[i].split("::")[1];
                    String[] list_answer = answer.contains("/") ? answer.trim().split("/") : new String[]{answer.trim()};
                    IeltsQuestion ieltsQuestion = new IeltsQuestion(i + 1, "~", list_answer, false);
                    ieltsQuestions.add(ieltsQuestion);
                }
            }
        }
        return ieltsQuestions;
    }

    /*****
     * shared pref
     *********/

    /*read the previously saved result of this ieltsItem to show correct answer percent*/
    public static int getPreviousCorrectAnswer(IeltsItem ieltsItem) {
        String keyOfCorrectAnswerRate = createSharedPrefKeyForResult(ieltsItem, null);
        return SharedPrefUtil.getInstance().get(keyOfCorrectAnswerRate, Integer.class);
    }

    public static int getPreviousCorrectAnswer(IeltsItem ieltsItem, IeltsGlobalValues.ETestType typeOfTest) {
        String keyOfCorrectAnswerRate = createSharedPrefKeyForResult(ieltsItem, typeOfTest);
        return SharedPrefUtil.getInstance().get(keyOfCorrectAnswerRate, Integer.class);
    }

    /**
     * The five fields are joined after a fixed prefix with "_" between them, so items equal in all
     * five fields share keys. A null item yields an empty base, and its keys are just "_favourite"
     * or "_result".
     */
    private static String createSharedPrefKeyOfItem(IeltsItem ieltsItem) {
        String sharedPrefKey = "";
        if (ieltsItem != null) {
            sharedPrefKey = "com.ddict.dictionary.translator.english_"
                    + ieltsItem.category + "_"
                    + ieltsItem.section + "_"
                    + ieltsItem.topic + "_"
                    + ieltsItem.question_type + "_"
                    + ieltsItem.name;
        }
        return sharedPrefKey;
    }

    public static String createSharedPrefKeyForFavourite(IeltsItem ieltsItem) {
        return createSharedPrefKeyOfItem(ieltsItem) + "_favourite";
    }

    /**
     * A null type and PRACTICE give the same key, so results saved without a type read back as
     * practice results. FULLTEST appends the enum name, giving "..._resultFULLTEST", which keeps
     * full-test scores apart. Any other type gives the empty string.
     */
    public static String createSharedPrefKeyForResult(IeltsItem ieltsItem, IeltsGlobalValues.ETestType typeOfTest) {
        if(typeOfTest == null) {
            return createSharedPrefKeyOfItem(ieltsItem) + "_result";
        } else if (typeOfTest == IeltsGlobalValues.ETestType.PRACTICE) {
            return createSharedPrefKeyOfItem(ieltsItem) + "_result";
        } else if (typeOfTest == IeltsGlobalValues.ETestType.FULLTEST) {
            return createSharedPrefKeyOfItem(ieltsItem) + "_result" + typeOfTest.name();
        } else {
            return "";
        }
    }
}
