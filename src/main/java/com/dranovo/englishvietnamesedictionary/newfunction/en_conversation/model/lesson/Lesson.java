package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A lesson as the server sends it (field names are the JSON keys) and the lesson table stores it.
 * conversation is "text#startSeconds@text#startSeconds...", vocab is
 * "term::pronounce::meaning::type@@...", audio a path on the server (stored as a full URL),
 * transcript and question are HTML.
 */
@Entity(tableName = "lesson")
public class Lesson {
    /**
     * Room treats an id of 0 as unset and assigns a new one. Any other id from the server is kept.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public int category_id;
    public int topic_id;
    public int level_id;
    public String conversation;
    public String vocab;
    public String audio;
    public String transcript;
    public String question;
}
