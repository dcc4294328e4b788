/*
 * Declares the single Room database, file ielts.db, whose seven tables mirror the seven entity
 * types the IELTS API returns, with one DAO accessor per table. getInstance builds it on the first
 * call with the application context and keeps it for the process. The schema is version 1 with
 * destructive fallback, so a later version change without a migration empties every table instead
 * of failing.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScore;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScoreDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTest;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTestDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLesson;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLessonDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphaseDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItemDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructure;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructureDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAntoDao;

/** Local copy of the IELTS content downloaded by IeltsViewModel. */
@Database(entities = {IeltsItem.class, IeltsFullTest.class, IeltsLesson.class, IeltsBandScore.class,
        IeltsParaphase.class, IeltsSentenceStructure.class, SynoAnto.class}, version = 1, exportSchema = false)
public abstract class IeltsDatabase extends RoomDatabase {
    // Read and written only inside the synchronized getInstance, so no volatile is needed.
    private static IeltsDatabase sInstance;

    // Room supplies the implementations of these abstract DAO accessors; each call returns the DAO
    // for one table.
    public abstract IeltsItemDao ieltsItemDao();

    public abstract IeltsFullTestDao ieltsFullTestDao();

    // Tips and lessons come back from the same call.
    public abstract IeltsLessonDao ieltsLessonDao();

    // Only rows of the given category arrive, and the band table is matched against them by raw
    // score.
    public abstract IeltsBandScoreDao ieltsBandScoreDao();

    public abstract IeltsParaphaseDao ieltsParaphaseDao();

    public abstract IeltsSentenceStructureDao ieltsSentenceStructureDao();

    public abstract SynoAntoDao synoAntoDao();

    // The whole method is synchronized, so every call takes the class lock, even after the
    // database exists.
    public static synchronized IeltsDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the long-lived instance from holding on to an
            // activity.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), IeltsDatabase.class, "ielts.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return sInstance;
    }
}
