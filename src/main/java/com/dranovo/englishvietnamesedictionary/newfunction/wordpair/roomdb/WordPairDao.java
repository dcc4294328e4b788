package com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb;

import java.util.List;

/** Access to tb_word_pair; WordPairDao_Impl implements it. */
public interface WordPairDao {
    List<WordPair> getWordPairList();

    /**
     * Aborts on a conflicting key. An id of 0 is bound as NULL, so the table assigns one.
     */
    void insertWordPair(WordPair wordPair);
}
