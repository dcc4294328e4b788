package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util;

/** The sections lessons belong to; getString() is the text stored in the lesson data. */
public enum ESectionType {
    /**
     * The texts must equal the section values in lessons.json exactly, since LessonActivity
     * compares them case-sensitively.
     */
    LISTENING("Listening"), READING("Reading"), WRITING("Writing"), SPEAKING("Speaking"), VOCABULARY("Vocabulary");

    private final String text;

    ESectionType(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }

    /** Unknown text gives VOCABULARY, so callers always get a section. */
    public static ESectionType getESection(String section) {
        for (ESectionType type : values()) {
            // A null section matches nothing and yields VOCABULARY.
            if (type.text.equalsIgnoreCase(section)) return type;
        }
        return VOCABULARY;
    }
}
