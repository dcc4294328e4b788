package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test;

import java.util.ArrayList;
import java.util.List;

/** A topic: a block of questionCount questions of the question list; the last may be shorter. */
public class TopicModel {
    private final int questionCount;

    public TopicModel(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /** One topic per block of questionsPerTopic questions. */
    public static List<TopicModel> getTopicList(int questionCount, int questionsPerTopic) {
        List<TopicModel> topicList = new ArrayList<>();
        // Example: 23 questions at 10 per topic give topics of 10, 10 and 3. Zero questions give
        // an empty list. questionsPerTopic must be above zero.
        for (int first = 0; first < questionCount; first += questionsPerTopic) {
            topicList.add(new TopicModel(Math.min(questionsPerTopic, questionCount - first)));
        }
        return topicList;
    }
}
