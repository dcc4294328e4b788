/*
 * Static fields carry the chosen speaking item, question and test type between screens; each stays
 * null until some screen assigns it.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.jsonmap.SpeakingTopicJsonMap;

/** Selections shared between the IELTS screens. */
public class IeltsGlobalValues {
    /**
     * Assigned by SpeakingRVFragment.openIeltsActivity4Detail before IeltsActivity starts.
     */
    public static SpeakingModel sSelectedSpeakingModel;
    public static SpeakingTopicJsonMap.QuestionItem sSelectedSpeakingQuestionItem;
    public static ETestType sETestType;

    public enum ETestType {
        PRACTICE, FULLTEST
    }
}
