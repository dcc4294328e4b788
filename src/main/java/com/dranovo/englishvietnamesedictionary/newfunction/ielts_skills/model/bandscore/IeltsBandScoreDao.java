package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IeltsBandScoreDao {
    /**
     * Returns the rows of every category together, in no guaranteed order.
     */
    @Query("SELECT * FROM tb_ielts_band_score")
    List<IeltsBandScore> getAll();

    /**
     * REPLACE alone keeps rows the server no longer sends. This call removes them.
     */
    @Query("DELETE FROM tb_ielts_band_score")
    void deleteAll();

    /** The server's ids are the keys, so a repeated id replaces the row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(IeltsBandScore... items);
}
