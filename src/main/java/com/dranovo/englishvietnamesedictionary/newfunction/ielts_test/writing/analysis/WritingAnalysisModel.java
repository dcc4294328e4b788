package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis;

import java.util.List;

/** Band 5 and band 7 versions of a sample answer, with key sentences and vocabulary by level. */
public class WritingAnalysisModel {
    /**
     * Filled by Gson as part of SpeakingModel; fields absent from the file stay null.
     */
    public String answer_band5;
    public String answer_band7;
    public List<SentenceByBand> sentence_by_bands;
    public List<VocabByLevel> vocab_by_levels;

    /**
     * Serializable, so instances can be put into a Bundle or Intent extra.
     */
    public static class SentenceByBand implements java.io.Serializable {
        public String sentence_band5;
        public String sentence_band6;
        public String sentence_band7;
    }

    public static class VocabByLevel implements java.io.Serializable {
        public String vocab_basic;
        public String vocab_inter;
        public String vocab_adv;
    }
}
