package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.jsonmap;

/** A speaking topic's question; should_say is the Part 2 cue card. */
public class SpeakingTopicJsonMap {
    public static class QuestionItem {
        /**
         * This is the Part 2 cue card text; answer is the sample answer to it.
         */
        public String should_say;
        public String answer;
    }
}
