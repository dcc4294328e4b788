/*
 * Room entity stored in tb_idiom; id is the primary key without autoGenerate, so each inserted row
 * brings its own id.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tb_idiom")
public class Idiom {
    @PrimaryKey
    public int id;
    public String order;
    public String idiom;
    public String en_meaning;
    public String vi_meaning;
    public String example;
    public String context_use;
    public String status;
}
