/*
 * Room entity for table tb_ielts_syno_anto, downloaded whole from ielts/synoantos; id is the
 * primary key and is not generated locally.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A word with its synonyms and antonyms (comma-separated).
 */
@Entity(tableName = "tb_ielts_syno_anto")
public class SynoAnto {
    @PrimaryKey
    public int id;
    public String word;
    public String type;
    public String meaning;
    public String synonyms;
    public String antonyms;
    public String example;
    public String level;
}
