package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.WritingAnalysisModel;

/** One writing or speaking item of a skill file (assets/ielts_test/<skill>.json); HTML texts. */
public class SpeakingModel {
    public String name;
    public String topic;
    public String question;
    public String answer;
    public String vocab;
    public String pro;
    /**
     * Gson fills this when the item's JSON carries an analysis object; otherwise it stays null.
     */
    public WritingAnalysisModel writingAnalysisModel;
}
