/*
 * Retrofit interface for the three listing endpoints. Once subscribed, each GET returns a Single
 * that emits the whole JSON array as a list, or an error. The paths are relative to the base
 * address given when Retrofit is built.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo;

import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.Topic;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface ListeningApi {
    @GET("listening/categories")
    Single<List<Category>> getListeningCategories();

    @GET("listening/topics")
    Single<List<Topic>> getListeningTopics();

    @GET("listening/lessons")
    Single<List<Lesson>> getListeningLessons();
}
