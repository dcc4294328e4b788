/*
 * The generated uuid is the key, so nothing in this entity stops two rows from having the same
 * lesson_id.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A favourite lesson, kept by the lesson's id. */
@Entity(tableName = "lesson_favourite")
public class LessonFavourite {
    @PrimaryKey(autoGenerate = true)
    public int uuid;
    public int lesson_id;

    public LessonFavourite(int lesson_id) {
        this.lesson_id = lesson_id;
    }
}
