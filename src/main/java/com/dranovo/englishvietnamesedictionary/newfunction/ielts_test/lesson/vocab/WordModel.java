/*
 * Data holder for one vocabulary word, which Gson reads from JSON by field name. LessonActivity
 * also builds topic rows from it, with empty word, type and meaning plus the topic name.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab;

/** One word of assets/ielts_test/vocabulary.json; size is set on topic rows only (word count). */
public class WordModel implements java.io.Serializable {
    private String word;
    private String wordType;
    private String meaning;
    private String topic;
    /**
     * Stays 0 for words read from JSON; only LessonActivity's topic rows set it, to their word
     * count.
     */
    private int size;

    public WordModel(String word, String wordType, String meaning, String topic) {
        this.word = word;
        this.wordType = wordType;
        this.meaning = meaning;
        this.topic = topic;
    }

    public String getWord() { return word; }
    public String getWordType() { return wordType; }
    public String getMeaning() { return meaning; }
    public String getTopic() { return topic; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}
