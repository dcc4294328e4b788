/*
 * Declares the Retrofit GET calls for the IELTS content; each returns an RxJava Single that emits
 * the whole decoded list once, or an error. The first four filter by a category query parameter;
 * the last three take none and return every row.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScore;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTest;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLesson;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructure;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The IELTS content server's endpoints; each answers a JSON array. */
public interface IeltsApi {
    /**
     * Retrofit leaves out a null category, so the request then carries no filter.
     */
    @GET("ielts/items")
    Single<List<IeltsItem>> getIeltsItems(@Query("category") String category);

    @GET("ielts/fulltests")
    Single<List<IeltsFullTest>> getIeltsFullTests(@Query("category") String category);

    @GET("ielts/lessons")
    Single<List<IeltsLesson>> getIeltsLessons(@Query("category") String category);

    @GET("ielts/bandscores")
    Single<List<IeltsBandScore>> getIeltsBandScores(@Query("category") String category);

    /**
     * Returns every paraphrase, technique lessons and practice rows together.
     */
    @GET("ielts/paraphases")
    Single<List<IeltsParaphase>> getIeltsParaphasesAll();

    @GET("ielts/sentencestructures")
    Single<List<IeltsSentenceStructure>> getIeltsSentenceStructuresAll();

    @GET("ielts/synoantos")
    Single<List<SynoAnto>> getIeltsSynoAntosAll();
}
