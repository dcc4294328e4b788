package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One practice item (e.g. a listening section). The field names are the server's JSON keys.
 * answer holds one line per question, "n::a/b"; audio is the path of the recording on the content server (relative to
 * IeltsService.baseUrl()).
 */
@Entity(tableName = "tb_ielts_item")
public class IeltsItem implements java.io.Serializable {
    /**
     * Serializable so a whole item can travel as an Intent or Bundle extra. Every field is an int
     * or a String, which keeps that working.
     */
    @PrimaryKey
    public int id;
    public String category;
    public String section;
    public String topic;
    public String question_type;
    public String name;
    public String level;
    public String pro;
    public String question;
    /**
     * For example, "3::blue/navy" means question 3 accepts either blue or navy.
     */
    public String answer;
    public String transcript;
    public String vocab;
    public String audio;
    public String remark;
}
