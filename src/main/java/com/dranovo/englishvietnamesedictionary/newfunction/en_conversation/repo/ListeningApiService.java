/*
 * Builds one Retrofit client per instance, using Gson for JSON and RxJava 2 Singles for results,
 * and forwards each listing call to it. No request is sent until a returned Single is subscribed.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo;

import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.Topic;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The conversation content server: categories, topics and lessons as JSON, and the lessons'
 * audio. Its address is the setting "conversation.server.url" (default the server's own address).
 */
public class ListeningApiService {
    public static final String DEFAULT_BASE_URL = "http://192.168.0.111:8000/";

    private ListeningApi api;

    public static String getBaseUrl() {
        // The system property overrides the default. The address must end with a slash, because
        // Retrofit's baseUrl rejects a base whose path does not end with one.
        return System.getProperty("conversation.server.url", DEFAULT_BASE_URL);
    }

    public ListeningApiService() {
        // Connecting may take up to 30 seconds and reading up to 60 seconds; a timeout reaches the
        // subscriber as an error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // The base address is read only here, so changing the property later affects only services
        // created after the change.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        api = retrofit.create(ListeningApi.class);
    }

    public Single<List<Category>> getListeningCategories() {
        return api.getListeningCategories();
    }

    public Single<List<Topic>> getListeningTopics() {
        return api.getListeningTopics();
    }

    public Single<List<Lesson>> getListeningLessons() {
        return api.getListeningLessons();
    }
}
