package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One full test; part1..part4 are the names of the practice items (IeltsItem.name) of its sections.
 */
@Entity(tableName = "tb_ielts_full_test")
public class IeltsFullTest {
    @PrimaryKey
    public int id;
    public String name;
    public String category;
    public String test_date;
    public String pro;
    public String level;
    /**
     * Holds an IeltsItem name rather than its id, and the item table has no key on name.
     */
    public String part1;
    public String part2;
    public String part3;
    public String part4;
}
