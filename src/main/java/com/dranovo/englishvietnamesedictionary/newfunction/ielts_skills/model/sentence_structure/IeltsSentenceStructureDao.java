package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IeltsSentenceStructureDao {
    /**
     * Filled from an endpoint that takes no category, so the table holds every category.
     */
    @Query("SELECT * FROM tb_ielts_sentence_structure")
    List<IeltsSentenceStructure> getAll();

    /**
     * REPLACE alone keeps rows the server no longer sends. This call removes them.
     */
    @Query("DELETE FROM tb_ielts_sentence_structure")
    void deleteAll();

    /** The server's ids are the keys, so a repeated id replaces the row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(IeltsSentenceStructure... items);
}
