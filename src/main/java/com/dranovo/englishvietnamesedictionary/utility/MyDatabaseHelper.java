/*
 * Builds a SQLite dictionary table from a text asset the first time the database is opened, then
 * answers word lookups against it. Rows hold word, language and meaning. Lookups ignore the word's
 * case and trim its spaces, and an index on the same columns serves them. Raising the version
 * passed to the constructor drops the table and rebuilds it from the asset.
 */
package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The dictionary database. It is created on first open from the shipped asset
 * dictionary/dictionary.txt, one entry a line: word;language;meaning.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ddict_dictionary.db";
    private static final String ASSET = "dictionary/dictionary.txt";
    private final Context context;

    public MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        // The application context is kept so that the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dictionary (word TEXT NOT NULL, language TEXT NOT NULL, meaning TEXT NOT NULL)");
        // The index uses the same NOCASE collation as the lookup query, so SQLite can use it for
        // case-blind matches.
        db.execSQL("CREATE INDEX idx_dictionary_word ON dictionary (word COLLATE NOCASE, language)");
        SQLiteStatement insert = db.compileStatement("INSERT INTO dictionary (word, language, meaning) VALUES (?, ?, ?)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 3 keeps semicolons inside the meaning: "run;French;courir; fuir"
                // gives the meaning "courir; fuir", while a line with fewer than two semicolons is
                // skipped.
                String[] parts = line.split(";", 3);
                if (parts.length < 3) continue;
                insert.bindString(1, parts[0].trim());
                insert.bindString(2, parts[1].trim());
                insert.bindString(3, parts[2].trim());
                insert.executeInsert();
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this exception rolls the
            // inserts back and the next open starts the load again.
            throw new IllegalStateException("Cannot read " + ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS dictionary");
        onCreate(db);
    }

    /** The meaning of the word in the language, or null when the dictionary lacks it. */
    public String getMeaning(String word, String language) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT meaning FROM dictionary WHERE word = ? COLLATE NOCASE AND language = ? LIMIT 1",
                new String[]{word.trim(), language})) {
            // When a word and language have duplicate rows, LIMIT 1 returns just one of them.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
