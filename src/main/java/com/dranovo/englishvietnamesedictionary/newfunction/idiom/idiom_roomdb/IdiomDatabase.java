/*
 * Gives one shared Room database, file idiom.db, built lazily on the first getInstance call.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Idiom.class}, version = 1, exportSchema = false)
public abstract class IdiomDatabase extends RoomDatabase {
    private static volatile IdiomDatabase sInstance;

    public abstract IdiomDao idiomDao();

    public static IdiomDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (IdiomDatabase.class) {
                // Checked again under the lock on the volatile field, so two threads arriving
                // together still build only one database.
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), IdiomDatabase.class, "idiom.db").build();
                }
            }
        }
        return sInstance;
    }
}
