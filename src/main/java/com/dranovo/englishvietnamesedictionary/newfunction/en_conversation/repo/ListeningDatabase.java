/*
 * Holds one Room database, named listening_database, for categories, topics, lessons and favourite
 * lessons, and hands out a DAO for each of the four entity kinds. Callers reach it only through
 * getInstance, which builds it on the first call and returns the same object after that.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.CategoryDao;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.LessonDao;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.LessonFavourite;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.LessonFavouriteDao;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.Topic;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.TopicDao;

/** The local copy of the conversation content, and the favourite lessons. */
@Database(entities = {Category.class, Topic.class, Lesson.class, LessonFavourite.class}, version = 1, exportSchema = false)
public abstract class ListeningDatabase extends RoomDatabase {
    // Null until the first getInstance call, then shared by every caller for the life of the
    // process.
    private static ListeningDatabase instance;

    // synchronized so that two threads calling at once cannot each build a database; the
    // application context is passed so the singleton does not keep a reference to an activity
    // passed in as context.
    public static synchronized ListeningDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ListeningDatabase.class, "listening_database").build();
        }
        return instance;
    }

    public abstract CategoryDao categoryDao();

    public abstract TopicDao topicDao();

    public abstract LessonDao lessonDao();

    public abstract LessonFavouriteDao lessonFavouriteDao();
}
