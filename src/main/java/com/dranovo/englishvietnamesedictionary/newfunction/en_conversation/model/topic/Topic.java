/*
 * A topic row keyed by the id it arrives with; Room does not generate these ids.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "topic")
public class Topic {
    @PrimaryKey
    public int id;
    public String name;
}
