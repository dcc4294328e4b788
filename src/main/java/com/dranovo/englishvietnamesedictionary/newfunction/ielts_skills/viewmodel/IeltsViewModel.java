/*
 * Loads seven kinds of IELTS study content (practice items, lessons, band scores, full tests,
 * paraphrases, sentence structures and synonym/antonym entries) and publishes each list through
 * its own MutableLiveData for the UI to observe. refresh decides on each call whether to read the
 * local database or download from the remote service. It compares a stored timestamp against a
 * 20-day window, and it falls back to the database when there is no connection. Each download runs
 * as an RxJava Single on a new thread and delivers on the main thread, where an AsyncTask replaces
 * the matching table's rows and then publishes the same list. A failed download sets isError,
 * restores the previous update time and reloads every requested kind from the database. Favourite
 * flags for practice items are kept in shared preferences, apart from the database tables.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScore;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScoreDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTest;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTestDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLesson;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLessonDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphaseDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItemDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsQuestion;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructure;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructureDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAntoDao;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo.IeltsDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo.IeltsService;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;
import com.sdsmdg.tastytoast.TastyToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Because it extends AndroidViewModel it holds the Application, which every database, toast and
 * connection call here takes from getApplication() rather than from an Activity.
 */
public class IeltsViewModel extends AndroidViewModel {

    private static final String TAG = "DUDU_" + IeltsViewModel.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance and outlives any single view model; this
     * class never reads or writes it, nor SWITCH_MODE below.
     */
    public static IeltsItem sIeltsItem;
    public static EContentType SWITCH_MODE;
    /**
     * switchMode, the selected* fields, ieltsQuestions, ieltsQuestionsMode, selectedWord and
     * lookUpWord are never set by this class; only the list fields are written here.
     */
    public MutableLiveData<EContentType> switchMode = new MutableLiveData<>();
    /**
     * Set to true by the onError of any download; the practice-items success handler reads it to
     * decide whether to store a new update time.
     */
    public MutableLiveData<Boolean> isError = new MutableLiveData<>();

    /**
     * Filled both by database reads and by freshly downloaded lists, so observers receive a value
     * from whichever source finished last.
     */
    public MutableLiveData<List<IeltsItem>> ieltsItems = new MutableLiveData<>();
    public MutableLiveData<IeltsItem> selectedIeltsItem = new MutableLiveData<>();

    public MutableLiveData<List<IeltsFullTest>> ieltsFullTests = new MutableLiveData<>();
    public MutableLiveData<IeltsFullTest> selectedIeltsFullTest = new MutableLiveData<>();

    public MutableLiveData<List<IeltsQuestion>> ieltsQuestions = new MutableLiveData<>();
    public MutableLiveData<Integer> ieltsQuestionsMode = new MutableLiveData<>();

    public MutableLiveData<List<IeltsLesson>> ieltsLessons = new MutableLiveData<>();
    public MutableLiveData<IeltsLesson> selectedIeltsLesson = new MutableLiveData<>();

    public MutableLiveData<List<IeltsBandScore>> ieltsBandScores = new MutableLiveData<>();

    public MutableLiveData<List<IeltsParaphase>> ieltsParaphases = new MutableLiveData<>();
    public MutableLiveData<IeltsParaphase> selectedIeltsParaphase = new MutableLiveData<>();

    public MutableLiveData<List<IeltsSentenceStructure>> ieltsSentenceStructures = new MutableLiveData<>();
    public MutableLiveData<IeltsSentenceStructure> selectedIeltsSentenceStructure = new MutableLiveData<>();

    public MutableLiveData<List<SynoAnto>> synoAntos = new MutableLiveData<>();
    public MutableLiveData<SynoAnto> selectedSynoAnto = new MutableLiveData<>();

    public MutableLiveData<String> selectedWord = new MutableLiveData<>();
    public MutableLiveData<String> lookUpWord = new MutableLiveData<>();

    /**
     * Each get* call used below returns an RxJava Single, consumed with a
     * DisposableSingleObserver.
     */
    private IeltsService apiService = new IeltsService();
    /**
     * Collects every download subscription so onCleared can dispose the ones still pending; the
     * locals named disposable in fetchFromRemote shadow this field, which is why they are added
     * through this.disposable.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Each insert field keeps only the latest task started for its kind; starting another
     * overwrites the reference and leaves the older task running.
     */
    private AsyncTask<List<IeltsItem>, Void, List<IeltsItem>> insertIeltsItemsTask;
    private AsyncTask<List<IeltsFullTest>, Void, List<IeltsFullTest>> insertIeltsFullTestsTask;
    private AsyncTask<List<IeltsLesson>, Void, List<IeltsLesson>> insertIeltsLessonsTask;
    private AsyncTask<List<IeltsBandScore>, Void, List<IeltsBandScore>> insertIeltsBandScoresTask;
    private AsyncTask<List<IeltsParaphase>, Void, List<IeltsParaphase>> insertIeltsParaphasesTask;
    private AsyncTask<List<IeltsSentenceStructure>, Void, List<IeltsSentenceStructure>> insertIeltsSentenceStructuresTask;
    private AsyncTask<List<SynoAnto>, Void, List<SynoAnto>> insertIeltsSynoAntosTask;

    /**
     * The read tasks follow the same pattern: one reference per kind, replaced on each
     * fetchFromDatabase call.
     */
    private AsyncTask<Void, Void, List<IeltsItem>> retrieveIeltsItemsTask;
    private AsyncTask<Void, Void, List<IeltsFullTest>> retrieveIeltsFullTestsTask;
    private AsyncTask<Void, Void, List<IeltsLesson>> retrieveIeltsLessonsTask;
    private AsyncTask<Void, Void, List<IeltsBandScore>> retrieveIeltsBandScoresTask;
    private AsyncTask<Void, Void, List<IeltsParaphase>> retrieveIeltsParaphasesTask;
    private AsyncTask<Void, Void, List<IeltsSentenceStructure>> retrieveIeltsSentenceStructuresTask;
    private AsyncTask<Void, Void, List<SynoAnto>> retrieveIeltsSynoAntosTask;

    /**
     * Names the seven lists a fetch can request. Both fetch methods test membership with contains,
     * so order and repeated entries do not matter, and each requested kind is started at most once
     * per call.
     */
    public enum EFetchDataType {
        ListeningPracticeItems,
        ListeningLessons,
        ListeningBandScores,
        ListeningFullTests,
        Paraphrases,
        SentenceStructures,
        SynoAntos
    }

    /**
     * In this class only IELTS_LISTENING_PRACTICE_TEST's value is used, as the argument of the
     * four listening downloads; switchMode and SWITCH_MODE hold constants of this type.
     */
    public enum EContentType {
        IELTS_LISTENING_PRACTICE_TEST("Listening"),
        IELTS_LISTEN_AND_WRITE("Listen and Write"),
        IELTS_FULL_TEST("IELTS_FULL_TEST"),
        IELTS_LESSON("IELTS_LESSON"),
        IELTS_TIP("Tip"),
        IELTS_BAND_SCORE("IELTS_BAND_SCORE"),
        IELTS_PARAPHASE("IELTS_PARAPHASE"),
        IELTS_SYNO_ANTO("IELTS_SYNO_ANTO"),
        IELTS_SENTENCE_STRUCTURE("IELTS_SENTENCE_STRUCTURE"),
        IELTS_PRACTICE_TEST_LISTENING("IELTS Practice Test Listening"),
        IELTS_PRACTICE_TEST_READING("IELTS Practice Test Reading"),
        IELTS_PRACTICE_TEST_SPEAKING("IELTS Practice Test Speaking"),
        IELTS_PRACTICE_TEST_WRITING("IELTS Practice Test Writing");
        private String value;

        EContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The update time that refresh read; a failed download puts it back, so a refresh that did not
     * get every list is not taken as fresh.
     */
    private long lastUpdateTime;

    /**
     * The constructor only passes the Application up; all state comes from field initialisers, and
     * nothing is loaded until refresh or fetchFromDatabase is called.
     */
    public IeltsViewModel(Application application) {
        super(application);
    }

    /**
     * The six non-practice lists are always requested, and isFetchFull adds the practice items. It
     * also chooses which timestamp controls expiry: with it, the general update time written after
     * a practice-items download; without it, the time written after a synonym/antonym download.
     * Example: without isFetchFull and a syno-anto time stored 21 days ago, elapsedTime is
     * 1,814,400,000 ms, above the window, so with a connection all six lists are downloaded again.
     */
    public void refresh(boolean isFetchFull) {
        List<EFetchDataType> fetchList = new ArrayList<>();
        long nowTime = System.currentTimeMillis();
        long updateTime = SharedPrefUtil.getInstance().get("SHARED_PREF_UPDATE_TIME", Long.class);
        // Saved before updateTime may be swapped below, so an onError in fetchFromRemote restores
        // the general timestamp even when the syno-anto one drove this refresh.
        lastUpdateTime = updateTime;
        long updateTimeSynoAnto = SharedPrefUtil.getInstance().get("SHARED_PREF_UPDATE_TIME_SYNO_ANTO", Long.class);
        fetchList.add(EFetchDataType.ListeningLessons);
        fetchList.add(EFetchDataType.ListeningBandScores);
        fetchList.add(EFetchDataType.ListeningFullTests);
        fetchList.add(EFetchDataType.Paraphrases);
        fetchList.add(EFetchDataType.SentenceStructures);
        fetchList.add(EFetchDataType.SynoAntos);
        if (isFetchFull) {
            fetchList.add(EFetchDataType.ListeningPracticeItems);
        } else {
            // The practice items are not requested in a partial refresh, so their timestamp is
            // ignored here and expiry follows the synonym/antonym download time instead.
            updateTime = updateTimeSynoAnto;
        }
        // Cached data stays valid for 20 days
        long cachePreTime = 60 * 60 * 1000 * 24 * 20;
        // cachePreTime is computed in int arithmetic: 3,600,000 × 24 × 20 = 1,728,000,000, which
        // still fits below Integer.MAX_VALUE (2,147,483,647); a 25-day window (2,160,000,000)
        // would overflow before widening to long. elapsedTime comes out negative when the stored
        // time lies ahead of the device clock.
        long elapsedTime = nowTime - updateTime;
        Log.d(TAG, String.format("refresh: isFetchFull = %s\n--> lastUpdateTime = %s, currentTime = %s, elapsedTime = %s (millisecond)",
                String.valueOf(isFetchFull),
                String.valueOf(updateTime),
                String.valueOf(nowTime),
                String.valueOf(elapsedTime)));
        // Check the expiration of data and re-fetch from remote server
        // or just fetch data from SQLite database as normal.
        if (updateTime != 0 && elapsedTime <= cachePreTime && elapsedTime >= 0) {
            // The cache counts as fresh only when a non-zero time is stored, it is not in the
            // future, and at most 20 days have passed; a clock set back before the stored time
            // therefore forces a download.
            fetchFromDatabase(fetchList);
        } else {
            // Stale, missing or future-dated cache: download only when ConnectionHelper reports a
            // connection.
            if (ConnectionHelper.checkInternetConnection(getApplication())) {
                fetchFromRemote(fetchList);
            } else {
                // Offline with a stale cache, whatever the tables hold is still shown; no
                // timestamp is written on this path, so the next refresh checks expiry again.
                fetchFromDatabase(fetchList);
                Toast.makeText(getApplication(), "Please turn on the internet to download data", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The seven *Retrieved helpers are called only from onPostExecute, which runs on the main
     * thread, so setValue is allowed there; they are the only places the list LiveData fields are
     * written.
     */
    private void ieltsItemsRetrieved(List<IeltsItem> ieltsItems) {
        this.ieltsItems.setValue(ieltsItems);
    }

    private void ieltsLessonsRetrieved(List<IeltsLesson> ieltsLessons) {
        this.ieltsLessons.setValue(ieltsLessons);
    }

    private void ieltsBandScoresRetrieved(List<IeltsBandScore> ieltsBandScores) {
        this.ieltsBandScores.setValue(ieltsBandScores);
    }

    private void ieltsFullTestsRetrieved(List<IeltsFullTest> ieltsFullTests) {
        this.ieltsFullTests.setValue(ieltsFullTests);
    }

    private void ieltsParaphaseRetrieved(List<IeltsParaphase> ieltsParaphases) {
        this.ieltsParaphases.setValue(ieltsParaphases);
    }

    private void ieltsSentenceStructureRetrieved(List<IeltsSentenceStructure> ieltsSentenceStructures) {
        this.ieltsSentenceStructures.setValue(ieltsSentenceStructures);
    }

    private void ieltsSynoAntoRetrieved(List<SynoAnto> ieltsSynoAntos) {
        this.synoAntos.setValue(ieltsSynoAntos);
    }

    /**
     * Starts one read task per requested kind. The tasks run independently and each publishes its
     * list when its own query completes, so the LiveData fields update in no fixed order. Called
     * by refresh and by every download's onError, each time with the full request list.
     */
    public void fetchFromDatabase(List<EFetchDataType> fetchList) {
        Log.d(TAG, "fetchFromDatabase: ");
        if (fetchList.contains(EFetchDataType.ListeningPracticeItems)) {
            retrieveIeltsItemsTask = new RetrieveIeltsItemsTask();
            // AsyncTask.execute must be called on the main thread; the onError handlers reach this
            // method there through observeOn(AndroidSchedulers.mainThread()).
            retrieveIeltsItemsTask.execute();
        }
        if (fetchList.contains(EFetchDataType.ListeningFullTests)) {
            retrieveIeltsFullTestsTask = new RetrieveIeltsFullTestsTask();
            retrieveIeltsFullTestsTask.execute();
        }
        if (fetchList.contains(EFetchDataType.ListeningLessons)) {
            retrieveIeltsLessonsTask = new RetrieveIeltsLessonsTask();
            retrieveIeltsLessonsTask.execute();
        }
        if (fetchList.contains(EFetchDataType.ListeningBandScores)) {
            retrieveIeltsBandScoresTask = new RetrieveIeltsBandScoresTask();
            retrieveIeltsBandScoresTask.execute();
        }
        if (fetchList.contains(EFetchDataType.Paraphrases)) {
            retrieveIeltsParaphasesTask = new RetrieveIeltsParaphasesTask();
            retrieveIeltsParaphasesTask.execute();
        }
        if (fetchList.contains(EFetchDataType.SentenceStructures)) {
            retrieveIeltsSentenceStructuresTask = new RetrieveIeltsSentenceStructuresTask();
            retrieveIeltsSentenceStructuresTask.execute();
        }
        if (fetchList.contains(EFetchDataType.SynoAntos)) {
            retrieveIeltsSynoAntosTask = new RetrieveIeltsSynoAntosTask();
            retrieveIeltsSynoAntosTask.execute();
        }
    }


    /**
     * Starts one independent download per requested kind. They may finish in any order, and one
     * failing does not cancel the others. The four listening requests pass the practice-test
     * content value, while paraphrases, sentence structures and syno-antos use the All calls with
     * no argument.
     */
    private void fetchFromRemote(List<EFetchDataType> fetchList) {
        Log.d(TAG, "fetchFromRemote: ");
        if (fetchList.contains(EFetchDataType.ListeningPracticeItems)) {
            // subscribeOn a new thread keeps the request off the main thread; observeOn the main
            // thread is needed because the callbacks call LiveData.setValue and AsyncTask.execute,
            // which both must run there.
            Disposable disposable = apiService.getIeltsItems(EContentType.IELTS_LISTENING_PRACTICE_TEST.getValue())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<IeltsItem>>() {
                        @Override
                        public void onSuccess(List<IeltsItem> ieltsItems) {
                            // The insert task replaces the table and then publishes this same
                            // list; the write below is the only place the general update time is
                            // stored on success.
                            Log.d(TAG, "1. ieltsItems retrieved from endpoint: " + ieltsItems.size());
                            insertIeltsItemsTask = new InsertIeltsItemsTask();
                            insertIeltsItemsTask.execute(ieltsItems);
                            // The timestamp is stored as soon as the insert starts, not after it
                            // finishes, and only while no other download has failed; a later
                            // failure puts the old time back.
                            long nowTime = System.currentTimeMillis();
                            // Boolean.TRUE.equals treats a null isError, before any failure, as
                            // false; if another kind has already failed, the old time is left so
                            // the next refresh downloads again.
                            if (!Boolean.TRUE.equals(isError.getValue()))
                                SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", nowTime);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // isError and the restored timestamp below make the next refresh treat
                            // the cache as stale.
                            Log.e(TAG, "onError: fetch ielts items - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            // The whole fetchList is reloaded, so each failure reruns every read
                            // task. Example: if the band-score and full-test downloads both fail
                            // in a full refresh, each of the seven reads runs twice. Each read
                            // publishes what its table holds when it runs, which may be before or
                            // after a concurrent insert finishes.
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
        // Same flow as the practice items, but success writes no timestamp; the lessons' freshness
        // follows the practice-items or syno-anto time, depending on the refresh mode.
        if (fetchList.contains(EFetchDataType.ListeningLessons)) {
            Disposable disposable = apiService.getIeltsLessons(EContentType.IELTS_LISTENING_PRACTICE_TEST.getValue())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<IeltsLesson>>() {
                        @Override
                        public void onSuccess(List<IeltsLesson> ieltsLessons) {
                            Log.d(TAG, "2. ieltsLessons retrieved from endpoint: " + ieltsLessons.size());
                            insertIeltsLessonsTask = new InsertIeltsLessonTask();
                            insertIeltsLessonsTask.execute(ieltsLessons);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: fetch ielts lessons - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            // Any kind's failure resets the general update time, even in a partial
                            // refresh where that time did not decide expiry.
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
        // Band scores and full tests are requested with the same EContentType value as the
        // practice items and lessons.
        if (fetchList.contains(EFetchDataType.ListeningBandScores)) {
            Disposable disposable = apiService.getIeltsBandScores(EContentType.IELTS_LISTENING_PRACTICE_TEST.getValue())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<IeltsBandScore>>() {
                        @Override
                        public void onSuccess(List<IeltsBandScore> ieltsBandScores) {
                            Log.d(TAG, "3. ieltsBandScores retrieved from endpoint: " + ieltsBandScores.size());
                            insertIeltsBandScoresTask = new InsertIeltsBandScoresTask();
                            insertIeltsBandScoresTask.execute(ieltsBandScores);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: fetch ielts Band Scores - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
        // A full-test response replaces the full-test table through InsertIeltsFullTestsTask, then
        // publishes to ieltsFullTests.
        if (fetchList.contains(EFetchDataType.ListeningFullTests)) {
            Disposable disposable = apiService.getIeltsFullTests(EContentType.IELTS_LISTENING_PRACTICE_TEST.getValue())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<IeltsFullTest>>() {
                        @Override
                        public void onSuccess(List<IeltsFullTest> ieltsFullTests) {
                            Log.d(TAG, "4. ieltsFullTests retrieved from endpoint: " + ieltsFullTests.size());
                            insertIeltsFullTestsTask = new InsertIeltsFullTestsTask();
                            insertIeltsFullTestsTask.execute(ieltsFullTests);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: fetch ielts full test - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
        // Paraphrases, sentence structures and syno-antos are downloaded without a content-type
        // argument.
        if (fetchList.contains(EFetchDataType.Paraphrases)) {
            Disposable disposable = apiService.getIeltsParaphasesAll()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<IeltsParaphase>>() {
                        @Override
                        public void onSuccess(List<IeltsParaphase> ieltsParaphases) {
                            Log.d(TAG, "5. ieltsParaphases retrieved from endpoint: " + ieltsParaphases.size());
                            insertIeltsParaphasesTask = new InsertIeltsParaphasesTask();
                            insertIeltsParaphasesTask.execute(ieltsParaphases);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: fetch ielts paraphase test - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
        // Success replaces the sentence-structure table; as with lessons, no timestamp is written.
        if (fetchList.contains(EFetchDataType.SentenceStructures)) {
            Disposable disposable = apiService.getIeltsSentenceStructuresAll()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<IeltsSentenceStructure>>() {
                        @Override
                        public void onSuccess(List<IeltsSentenceStructure> ieltsSentenceStructures) {
                            Log.d(TAG, "6. ieltsSentenceStructures retrieved from endpoint: " + ieltsSentenceStructures.size());
                            insertIeltsSentenceStructuresTask = new InsertIeltsSentenceStructuresTask();
                            insertIeltsSentenceStructuresTask.execute(ieltsSentenceStructures);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: fetch ielts sentence structure test - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
        // Requested in both refresh modes, since refresh adds SynoAntos to the list
        // unconditionally.
        if (fetchList.contains(EFetchDataType.SynoAntos)) {
            Disposable disposable = apiService.getIeltsSynoAntosAll()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<SynoAnto>>() {
                        @Override
                        public void onSuccess(List<SynoAnto> ieltsSynoAntos) {
                            Log.d(TAG, "7. ieltsSynoAntos retrieved from endpoint: " + ieltsSynoAntos.size());
                            insertIeltsSynoAntosTask = new InsertIeltsSynoAntosTask();
                            insertIeltsSynoAntosTask.execute(ieltsSynoAntos);
                            // Written without checking isError, unlike the practice-items time;
                            // this is the time a partial refresh compares against.
                            long nowTime = System.currentTimeMillis();
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME_SYNO_ANTO", nowTime);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: fetch ielts syno-anto test - " + e.getMessage());
                            TastyToast.makeText(getApplication(), "Check Internet Conection Please", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                            isError.setValue(true);
                            // A syno-anto failure restores the general update time, not the
                            // syno-anto one.
                            SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", lastUpdateTime);
                            fetchFromDatabase(fetchList);
                        }
                    });
            this.disposable.add(disposable);
        }
    }

    /**
     * Disposing the pending downloads stops their onSuccess and onError from running after the
     * view model is gone; the read and insert AsyncTasks are not members of the composite.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        // clear disposes the current members but leaves the composite able to accept new ones,
        // unlike dispose.
        disposable.clear();
    }

    /**
     * Stores the flag in shared preferences under a key built from the item, so it survives the
     * deleteAll that InsertIeltsItemsTask runs on every download.
     */
    public void addItemToFavouriteList(IeltsItem ieltsItem, boolean isFavourite) {
        SharedPrefUtil.getInstance().put(IeltsProperty.createSharedPrefKeyForFavourite(ieltsItem), isFavourite);
    }

    /**
     * Reads back the flag under the same key that addItemToFavouriteList writes.
     */
    public boolean isFavouriteItem(IeltsItem ieltsItem) {
        return SharedPrefUtil.getInstance().get(IeltsProperty.createSharedPrefKeyForFavourite(ieltsItem), Boolean.class);
    }


    /**
     * doInBackground runs the DAO query on a worker thread; onPostExecute then hands the rows to
     * the main-thread publisher. The other read tasks repeat this with their own DAO.
     */
    private class RetrieveIeltsItemsTask extends AsyncTask<Void, Void, List<IeltsItem>> {
        @Override
        protected List<IeltsItem> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).ieltsItemDao().getAll();
        }

        @Override
        protected void onPostExecute(List<IeltsItem> ieltsItems) {
            Log.d(TAG, "RetrieveIeltsItemsTask-onPostExecute: ieltsItems retrieved from database");
            ieltsItemsRetrieved(ieltsItems);
        }
    }

    /**
     * Reads the full-test table for ieltsFullTests.
     */
    private class RetrieveIeltsFullTestsTask extends AsyncTask<Void, Void, List<IeltsFullTest>> {
        @Override
        protected List<IeltsFullTest> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).ieltsFullTestDao().getAll();
        }

        @Override
        protected void onPostExecute(List<IeltsFullTest> ieltsFullTests) {
            Log.d(TAG, "RetrieveIeltsFullTestsTask-onPostExecute: ieltsFullTests retrieved from database");
            ieltsFullTestsRetrieved(ieltsFullTests);
        }
    }

    /**
     * Reads the lesson table for ieltsLessons.
     */
    private class RetrieveIeltsLessonsTask extends AsyncTask<Void, Void, List<IeltsLesson>> {
        @Override
        protected List<IeltsLesson> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).ieltsLessonDao().getAll();
        }

        @Override
        protected void onPostExecute(List<IeltsLesson> ieltsLessons) {
            Log.d(TAG, "RetrieveIeltsLessonsTask-onPostExecute: ieltsLessons retrieved from database");
            ieltsLessonsRetrieved(ieltsLessons);
        }
    }

    /**
     * Reads the band-score table for ieltsBandScores.
     */
    private class RetrieveIeltsBandScoresTask extends AsyncTask<Void, Void, List<IeltsBandScore>> {
        @Override
        protected List<IeltsBandScore> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).ieltsBandScoreDao().getAll();
        }

        @Override
        protected void onPostExecute(List<IeltsBandScore> ieltsBandScores) {
            Log.d(TAG, "RetrieveIeltsBandScoresTask-onPostExecute: ieltsBandScores retrieved from database");
            ieltsBandScoresRetrieved(ieltsBandScores);
        }
    }


    /**
     * Reads the paraphrase table for ieltsParaphases.
     */
    private class RetrieveIeltsParaphasesTask extends AsyncTask<Void, Void, List<IeltsParaphase>> {
        @Override
        protected List<IeltsParaphase> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).ieltsParaphaseDao().getAll();
        }

        @Override
        protected void onPostExecute(List<IeltsParaphase> ieltsParaphases) {
            Log.d(TAG, "RetrieveIeltsParaphasesTask-onPostExecute: ieltsParaphases retrieved from database");
            ieltsParaphaseRetrieved(ieltsParaphases);
        }
    }

    /**
     * Reads the sentence-structure table for ieltsSentenceStructures.
     */
    private class RetrieveIeltsSentenceStructuresTask extends AsyncTask<Void, Void, List<IeltsSentenceStructure>> {
        @Override
        protected List<IeltsSentenceStructure> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).ieltsSentenceStructureDao().getAll();
        }

        @Override
        protected void onPostExecute(List<IeltsSentenceStructure> ieltsSentenceStructures) {
            Log.d(TAG, "RetrieveIeltsSentenceStructuresTask-onPostExecute: ieltsSentenceStructures retrieved from database");
            ieltsSentenceStructureRetrieved(ieltsSentenceStructures);
        }
    }

    /**
     * Reads the synonym/antonym table for synoAntos.
     */
    private class RetrieveIeltsSynoAntosTask extends AsyncTask<Void, Void, List<SynoAnto>> {
        @Override
        protected List<SynoAnto> doInBackground(Void... voids) {
            return IeltsDatabase.getInstance(getApplication()).synoAntoDao().getAll();
        }

        @Override
        protected void onPostExecute(List<SynoAnto> ieltsSynoAntos) {
            Log.d(TAG, "RetrieveIeltsSynoAntosTask-onPostExecute: ieltsSynoAntos retrieved from database");
            ieltsSynoAntoRetrieved(ieltsSynoAntos);
        }
    }

    /**
     * deleteAll runs before insertAll, so the table ends up holding exactly the downloaded rows,
     * and an empty download leaves it empty. The two calls are separate, so a read running between
     * them sees an empty table. The other insert tasks repeat this with their own DAO.
     */
    private class InsertIeltsItemsTask extends AsyncTask<List<IeltsItem>, Void, List<IeltsItem>> {
        @Override
        protected List<IeltsItem> doInBackground(List<IeltsItem>... lists) {
            // Only the first argument is used; every execute call in this class passes exactly one
            // list.
            List<IeltsItem> list = lists[0];

            IeltsItemDao ieltsItemDao = IeltsDatabase.getInstance(getApplication()).ieltsItemDao();

            ieltsItemDao.deleteAll();

            // Copies the list into an exactly sized array, the form insertAll takes.
            IeltsItem[] array = new IeltsItem[list.size()];
            List<IeltsItem> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            ieltsItemDao.insertAll(array);

            // Returns the downloaded list itself rather than re-reading the table, so observers
            // get the rows in the order the response listed them.
            return list;
        }

        @Override
        protected void onPostExecute(List<IeltsItem> ieltsItems) {
            Log.d(TAG, "InsertIeltsItemsTask-onPostExecute: ieltsItems retrieved from database");
            ieltsItemsRetrieved(ieltsItems);
        }
    }

    /**
     * Replaces the full-test table and publishes the downloaded list to ieltsFullTests.
     */
    private class InsertIeltsFullTestsTask extends AsyncTask<List<IeltsFullTest>, Void, List<IeltsFullTest>> {
        @Override
        protected List<IeltsFullTest> doInBackground(List<IeltsFullTest>... lists) {
            List<IeltsFullTest> list = lists[0];
            IeltsFullTestDao ieltsFullTestDao = IeltsDatabase.getInstance(getApplication()).ieltsFullTestDao();

            ieltsFullTestDao.deleteAll();

            IeltsFullTest[] array = new IeltsFullTest[list.size()];
            List<IeltsFullTest> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            ieltsFullTestDao.insertAll(array);

            return list;
        }

        @Override
        protected void onPostExecute(List<IeltsFullTest> ieltsFullTests) {
            Log.d(TAG, "InsertIeltsFullTestsTask-onPostExecute: ieltsFullTests retrieved from database");
            ieltsFullTestsRetrieved(ieltsFullTests);
        }
    }

    /**
     * Replaces the lesson table and publishes to ieltsLessons.
     */
    private class InsertIeltsLessonTask extends AsyncTask<List<IeltsLesson>, Void, List<IeltsLesson>> {
        @Override
        protected List<IeltsLesson> doInBackground(List<IeltsLesson>... lists) {
            List<IeltsLesson> list = lists[0];
            IeltsLessonDao ieltsLessonDao = IeltsDatabase.getInstance(getApplication()).ieltsLessonDao();

            ieltsLessonDao.deleteAll();

            IeltsLesson[] array = new IeltsLesson[list.size()];
            List<IeltsLesson> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            ieltsLessonDao.insertAll(array);

            return list;
        }

        @Override
        protected void onPostExecute(List<IeltsLesson> ieltsLessons) {
            Log.d(TAG, "InsertIeltsLessonTask-onPostExecute: ieltsLessons retrieved from database");
            ieltsLessonsRetrieved(ieltsLessons);
        }
    }

    /**
     * Replaces the band-score table and publishes to ieltsBandScores.
     */
    private class InsertIeltsBandScoresTask extends AsyncTask<List<IeltsBandScore>, Void, List<IeltsBandScore>> {
        @Override
        protected List<IeltsBandScore> doInBackground(List<IeltsBandScore>... lists) {
            List<IeltsBandScore> list = lists[0];
            IeltsBandScoreDao ieltsBandScoreDao = IeltsDatabase.getInstance(getApplication()).ieltsBandScoreDao();

            ieltsBandScoreDao.deleteAll();

            IeltsBandScore[] array = new IeltsBandScore[list.size()];
            List<IeltsBandScore> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            ieltsBandScoreDao.insertAll(array);

            return list;
        }

        @Override
        protected void onPostExecute(List<IeltsBandScore> ieltsBandScores) {
            Log.d(TAG, "InsertIeltsBandScoresTask-onPostExecute: ieltsBandScores retrieved from database");
            ieltsBandScoresRetrieved(ieltsBandScores);
        }
    }

    /**
     * Replaces the paraphrase table and publishes to ieltsParaphases.
     */
    private class InsertIeltsParaphasesTask extends AsyncTask<List<IeltsParaphase>, Void, List<IeltsParaphase>> {
        @Override
        protected List<IeltsParaphase> doInBackground(List<IeltsParaphase>... lists) {
            List<IeltsParaphase> list = lists[0];
            IeltsParaphaseDao ieltsParaphaseDao = IeltsDatabase.getInstance(getApplication()).ieltsParaphaseDao();

            ieltsParaphaseDao.deleteAll();

            IeltsParaphase[] array = new IeltsParaphase[list.size()];
            List<IeltsParaphase> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            ieltsParaphaseDao.insertAll(array);

            return list;
        }

        @Override
        protected void onPostExecute(List<IeltsParaphase> ieltsParaphases) {
            Log.d(TAG, "InsertIeltsParaphasesTask-onPostExecute: ieltsParaphases retrieved from database");
            ieltsParaphaseRetrieved(ieltsParaphases);
        }
    }

    /**
     * Replaces the sentence-structure table and publishes to ieltsSentenceStructures.
     */
    private class InsertIeltsSentenceStructuresTask extends AsyncTask<List<IeltsSentenceStructure>, Void, List<IeltsSentenceStructure>> {
        @Override
        protected List<IeltsSentenceStructure> doInBackground(List<IeltsSentenceStructure>... lists) {
            List<IeltsSentenceStructure> list = lists[0];
            IeltsSentenceStructureDao ieltsSentenceStructureDao = IeltsDatabase.getInstance(getApplication()).ieltsSentenceStructureDao();

            ieltsSentenceStructureDao.deleteAll();

            IeltsSentenceStructure[] array = new IeltsSentenceStructure[list.size()];
            List<IeltsSentenceStructure> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            ieltsSentenceStructureDao.insertAll(array);

            return list;
        }

        @Override
        protected void onPostExecute(List<IeltsSentenceStructure> ieltsSentenceStructures) {
            Log.d(TAG, "InsertIeltsSentenceStructuresTask-onPostExecute: ieltsSentenceStructures retrieved from database");
            ieltsSentenceStructureRetrieved(ieltsSentenceStructures);
        }
    }

    /**
     * Replaces the synonym/antonym table and publishes to synoAntos; the syno-anto timestamp is
     * already stored when this task starts, not when it finishes.
     */
    private class InsertIeltsSynoAntosTask extends AsyncTask<List<SynoAnto>, Void, List<SynoAnto>> {
        @Override
        protected List<SynoAnto> doInBackground(List<SynoAnto>... lists) {
            List<SynoAnto> list = lists[0];
            SynoAntoDao synoAntoDao = IeltsDatabase.getInstance(getApplication()).synoAntoDao();

            synoAntoDao.deleteAll();

            SynoAnto[] array = new SynoAnto[list.size()];
            List<SynoAnto> arrayList = new ArrayList<>(list);
            arrayList.toArray(array);

            synoAntoDao.insertAll(array);

            return list;
        }

        @Override
        protected void onPostExecute(List<SynoAnto> ieltsSynoAntos) {
            Log.d(TAG, "InsertIeltsSynoAntosTask-onPostExecute: ieltsSynoAntos retrieved from database");
            ieltsSynoAntoRetrieved(ieltsSynoAntos);
        }
    }

}
