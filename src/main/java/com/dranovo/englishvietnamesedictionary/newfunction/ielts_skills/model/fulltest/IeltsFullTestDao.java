package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IeltsFullTestDao {
    @Query("SELECT * FROM tb_ielts_full_test")
    List<IeltsFullTest> getAll();

    /**
     * REPLACE alone keeps rows the server no longer sends. This call removes them.
     */
    @Query("DELETE FROM tb_ielts_full_test")
    void deleteAll();

    /** The server's ids are the keys, so a repeated id replaces the row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(IeltsFullTest... items);
}
