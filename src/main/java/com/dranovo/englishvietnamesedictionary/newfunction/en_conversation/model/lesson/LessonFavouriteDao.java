/*
 * Room access to lesson favourites. insertAll conflicts only on uuid, and deleteByLessonId removes
 * every row for a lesson, including repeated entries.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LessonFavouriteDao {
    @Query("SELECT * FROM lesson_favourite")
    List<LessonFavourite> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(LessonFavourite... lessonFavourites);

    @Query("DELETE FROM lesson_favourite WHERE lesson_id = :lesson_id")
    void deleteByLessonId(int lesson_id);
}
