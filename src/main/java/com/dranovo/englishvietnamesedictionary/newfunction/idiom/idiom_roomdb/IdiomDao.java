package com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IdiomDao {
    /**
     * Sorted by id, not by the text column order, so rows come back in seeding order.
     */
    @Query("SELECT * FROM tb_idiom ORDER BY id")
    List<Idiom> getIdiomList();

    /** Seeding again reuses the ids 1..n, so a row with the same id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertIdiom(Idiom idiom);
}
