/*
 * Gson fills these private fields by name, so main_topic must keep the spelling of the JSON key.
 * Serializable lets a lesson be put into a Bundle or Intent.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson;

/** One lesson of assets/ielts_test/lessons.json; content is HTML. */
public class LessonModel implements java.io.Serializable {
    private String section;
    private String main_topic;
    private String title;
    private String source;
    private String content;

    public String getSection() { return section; }
    public String getMain_topic() { return main_topic; }
    public String getTitle() { return title; }
    public String getSource() { return source; }
    public String getContent() { return content; }
}
