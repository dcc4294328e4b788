/*
 * Room entity for table tb_ielts_sentence_structure; IeltsApi downloads these rows from
 * ielts/sentencestructures and IeltsDatabase stores them, with id as the primary key.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sentence structure with its explanation and an HTML example.
 */
@Entity(tableName = "tb_ielts_sentence_structure")
public class IeltsSentenceStructure {
    @PrimaryKey
    public int id;
    public String name;
    public String structure;
    public String explanation;
    public String example;
    public String category;
    public String topic;
    public String level;
    public String remark;
}
