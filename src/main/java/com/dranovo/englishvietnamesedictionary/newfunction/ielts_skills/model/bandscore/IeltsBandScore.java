package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the band table: correct answers (out of 40) from correct_from to correct_to give band.
 */
@Entity(tableName = "tb_ielts_band_score")
public class IeltsBandScore {
    @PrimaryKey
    public int id;
    public String category;
    public String band;
    /**
     * Both bounds are inclusive. IeltsScoreUtil takes the first row whose range holds the raw
     * score.
     */
    public int correct_from;
    public int correct_to;
}
