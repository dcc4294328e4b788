/*
 * Room access to the topic table: read all rows, delete all rows, and insert rows so that a row
 * with an existing id is overwritten.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TopicDao {
    @Query("SELECT * FROM topic")
    List<Topic> getAllTopics();

    @Query("DELETE FROM topic")
    void deleteAllTopics();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Topic... topics);
}
