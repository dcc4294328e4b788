/*
 * Room access to the lesson table. getLessons filters by category and topic together, and
 * insertAll replaces rows that share an id and returns the row ids in argument order.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LessonDao {
    @Query("SELECT * FROM lesson")
    List<Lesson> getAllLessons();

    @Query("SELECT * FROM lesson WHERE category_id = :category_id AND topic_id = :topic_id")
    List<Lesson> getLessons(int category_id, int topic_id);

    @Query("DELETE FROM lesson")
    void deleteAllLessons();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(Lesson... lessons);
}
