package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test;

import java.util.ArrayList;
import java.util.List;

/** A topic: a block of questionCount questions of the question list. */
public class TopicModel {
    private final int questionCount;

    public TopicModel(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /** One topic per full block of questionsPerTopic questions, so no topic runs past the list. */
    public static List<TopicModel> getTopicList(int questionCount, int questionsPerTopic) {
        List<TopicModel> topicList = new ArrayList<>();
        for (int i = 0; i < questionCount / questionsPerTopic; i++) {
            topicList.add(new TopicModel(questionsPerTopic));
        }
        return topicList;
    }
}
