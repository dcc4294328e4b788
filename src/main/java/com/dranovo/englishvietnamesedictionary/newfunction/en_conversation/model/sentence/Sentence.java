package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.sentence;

/** One line of a conversation: its text, start and length in seconds, and the practice state. */
public class Sentence {
    public String sentence;
    public double startTime;
    public double length;
    /**
     * The practice state starts as false and null, until a line is focused or spoken.
     */
    public boolean isFocused;
    public String userSpeech;
    public boolean isUserSpeaking;

    public Sentence(String sentence, double startTime, double length) {
        this.sentence = sentence;
        this.startTime = startTime;
        this.length = length;
    }
}
