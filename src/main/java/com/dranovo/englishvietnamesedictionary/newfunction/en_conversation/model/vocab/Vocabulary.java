/*
 * Plain holder for one vocabulary entry, filled through the constructor in the order term,
 * pronounce, meaning, type, which matches the order in a lesson's vocab string.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.vocab;

/** One word of a lesson's vocabulary list. */
public class Vocabulary {
    public String term;
    public String pronounce;
    public String meaning;
    public String type;

    public Vocabulary(String term, String pronounce, String meaning, String type) {
        this.term = term;
        this.pronounce = pronounce;
        this.meaning = meaning;
        this.type = type;
    }
}
