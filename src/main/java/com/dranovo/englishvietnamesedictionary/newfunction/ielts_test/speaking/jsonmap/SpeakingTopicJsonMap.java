package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.jsonmap;

import java.util.List;

/** A speaking topic with its questions; should_say is the Part 2 cue card. */
public class SpeakingTopicJsonMap {
    public String topic;
    public List<QuestionItem> questions;

    public static class QuestionItem {
        public String question;
        public String should_say;
        public String answer;
    }
}
