package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A paraphrase; remark "LESSON" marks a technique lesson, the others are practice.
 * original, paraphase and explanation are HTML.
 */
@Entity(tableName = "tb_ielts_paraphase")
public class IeltsParaphase {
    @PrimaryKey
    public int id;
    public String original;
    public String paraphase;
    public String explanation;
    public String paraphase_method;
    /**
     * Lessons and practice share this table, so the value must match "LESSON" exactly to count as
     * a lesson.
     */
    public String remark;
    public String category;
    public String topic;
}
