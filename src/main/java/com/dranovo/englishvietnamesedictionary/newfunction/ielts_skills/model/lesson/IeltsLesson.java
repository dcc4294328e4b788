package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A lesson or, with question_type "Tip", a tip; content is HTML.
 */
@Entity(tableName = "tb_ielts_lesson")
public class IeltsLesson {
    @PrimaryKey
    public int id;
    public String name;
    public String category;
    public String section;
    public String topic;
    /**
     * Tips and lessons share this table, and only this value tells them apart.
     */
    public String question_type;
    public String content;
    public String level;
    public String pro;
    public String remark;
}
