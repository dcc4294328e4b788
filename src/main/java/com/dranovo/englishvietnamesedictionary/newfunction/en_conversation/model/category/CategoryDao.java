/*
 * Room access to the category table: read all rows, delete all rows, and insert rows so that a row
 * with an existing id replaces the old one.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CategoryDao {
    @Query("SELECT * FROM category")
    List<Category> getAllCategories();

    @Query("DELETE FROM category")
    void deleteAllCategories();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Category... categories);
}
