/*
 * Serializable record of one writing full test, filled only through its constructor, whose
 * parameters follow the field order; being Serializable lets it be put in an Intent or Bundle.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.fulltest;

/** A writing full test: the index of its Task 1 (part1) and Task 2 (part2) items. */
public class WritingFullTestModel implements java.io.Serializable {
    public int id;
    public String category;
    public String name;
    /**
     * test_date is kept as the string given, with no parsing.
     */
    public String test_date;
    public String topic;
    public int part1;
    public int part2;
    public int part3;
    public String pro;
    public String des;

    public WritingFullTestModel(int id, String category, String name, String test_date, String topic,
                                int part1, int part2, int part3, String pro, String des) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.test_date = test_date;
        this.topic = topic;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.pro = pro;
        this.des = des;
    }
}
