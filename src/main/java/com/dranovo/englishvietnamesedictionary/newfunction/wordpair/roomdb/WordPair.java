package com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb;

/** A pair of commonly confused words (table tb_word_pair, created by WordPairDatabase_Impl). */
public class WordPair {
    public int id;
    /**
     * order and status are text columns.
     */
    public String order;
    public String word1;
    public String pronunc1;
    public String type1;
    public String meaning1;
    public String example1;
    public String word2;
    public String pronunc2;
    public String type2;
    public String meaning2;
    public String example2;
    public String status;
}
