/*
 * Builds one Retrofit client for the IELTS content server and exposes its endpoints as RxJava
 * Singles, one getter per kind of content. The constructor wires a logging OkHttp client with
 * timeouts into Retrofit, reads the server address once through baseUrl(), and creates the
 * IeltsApi proxy that every getter delegates to unchanged.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScore;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTest;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLesson;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructure;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IeltsService {
    public static final String BASE_URL = "http://203.0.113.10:8080/";

    /** The server in use: the setting "ielts.server.url" (runs and tests set it), else BASE_URL. */
    public static String baseUrl() {
        // System.getProperty returns the default when the key is unset. The constructor reads this
        // only once, so setting the property after a service is built does not move that instance
        // to another server.
        return System.getProperty("ielts.server.url", BASE_URL);
    }

    private IeltsApi api;

    public IeltsService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies of every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // A response may take up to 600 seconds to arrive before the read fails. This is far
        // longer than the 30-second connect and 60-second write limits.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Gson turns JSON bodies into the model lists, and the RxJava2 adapter lets IeltsApi
        // methods return Single. Retrofit rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

        api = retrofit.create(IeltsApi.class);
    }

    /**
     * With Retrofit's RxJava2 adapter the request is sent when the Single is subscribed, not when
     * this method is called. HTTP and network failures arrive as onError.
     */
    public Single<List<IeltsItem>> getIeltsItems(String category) {
        return api.getIeltsItems(category);
    }

    public Single<List<IeltsFullTest>> getIeltsFullTests(String category) {
        return api.getIeltsFullTests(category);
    }

    public Single<List<IeltsLesson>> getIeltsLessons(String category) {
        return api.getIeltsLessons(category);
    }

    public Single<List<IeltsBandScore>> getIeltsBandScores(String category) {
        return api.getIeltsBandScores(category);
    }

    public Single<List<IeltsParaphase>> getIeltsParaphasesAll() {
        return api.getIeltsParaphasesAll();
    }

    public Single<List<IeltsSentenceStructure>> getIeltsSentenceStructuresAll() {
        return api.getIeltsSentenceStructuresAll();
    }

    public Single<List<SynoAnto>> getIeltsSynoAntosAll() {
        return api.getIeltsSynoAntosAll();
    }
}
