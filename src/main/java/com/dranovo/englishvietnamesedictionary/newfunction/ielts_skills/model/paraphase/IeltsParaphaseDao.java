package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IeltsParaphaseDao {
    /**
     * Filled from an endpoint that takes no category, so the table holds every category.
     */
    @Query("SELECT * FROM tb_ielts_paraphase")
    List<IeltsParaphase> getAll();

    @Query("DELETE FROM tb_ielts_paraphase")
    void deleteAll();

    /** The server's ids are the keys, so a repeated id replaces the row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(IeltsParaphase... items);
}
