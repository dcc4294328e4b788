package com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The word-pair database. Its implementation, WordPairDatabase_Impl, is kept as source, so this
 * class carries no @Database annotation and Room generates no second one.
 */
public abstract class WordPairDatabase extends RoomDatabase {
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile WordPairDatabase sInstance;

    public abstract WordPairDao wordPairDao();

    public static WordPairDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WordPairDatabase.class) {
                if (sInstance == null) {
                    // The application context keeps the singleton from holding an activity.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), WordPairDatabase.class, "word_pair.db").build();
                }
            }
        }
        return sInstance;
    }
}
