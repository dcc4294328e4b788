package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A lesson category as the server sends it and the category table stores it. Serializable
 * because it travels to ListeningActivity as an intent extra.
 */
@Entity(tableName = "category")
public class Category implements Serializable {
    /**
     * The id comes from the server and is not generated, so rows keep the server's ids.
     */
    @PrimaryKey
    public int id;
    public String name;
    public String image;
}
