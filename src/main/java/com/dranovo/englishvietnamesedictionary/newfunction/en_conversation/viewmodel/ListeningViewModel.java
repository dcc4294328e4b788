/*
 * Holds the shared state of the listening screens as LiveData that the UI observes and sets:
 * topics, lessons, the user's favourite lessons and the current selections. refresh either fetches
 * topics and lessons from the network, replacing their tables and then publishing them, or reads
 * all three lists from the local database. Favourites are read locally on both paths. Database
 * work runs in AsyncTasks that publish in onPostExecute on the main thread, and each favourite
 * insert or delete ends by reloading the favourites list. Lessons are parsed on demand into timed
 * sentences and vocabulary entries from delimited strings, and helpers map ids to names, level
 * labels and colours.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.LessonDao;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.LessonFavourite;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.sentence.Sentence;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.Topic;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.TopicDao;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.vocab.Vocabulary;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningApiService;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningDatabase;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ListeningViewModel extends AndroidViewModel {
    private static final String TAG = "DUDU_" + ListeningViewModel.class.getSimpleName();
    public static final String SHARED_PREF_UPDATE_TIME = "SHARED_PREF_UPDATE_TIME_LISTENING";
    public static final String SHARED_PREF_UPDATE_TIME_SYNO_ANTO = "SHARED_PREF_UPDATE_TIME_SYNO_ANTO";
    // 20 days in milliseconds, compared against System.currentTimeMillis() differences
    public static final long REFRESH_TIME = 1728000000L;

    public ListeningViewModel(Application application) {
        super(application);
    }

    /**
     * Selections are set by the screens and read across them; of these, this view model itself
     * only reads selectedLesson.
     */
    public MutableLiveData<Category> selectedCategory = new MutableLiveData<>();
    public MutableLiveData<Integer> selectedCategoryId = new MutableLiveData<>();
    public MutableLiveData<List<Topic>> topics = new MutableLiveData<>();
    public MutableLiveData<Topic> selectedTopic = new MutableLiveData<>();
    public MutableLiveData<List<Lesson>> lessons = new MutableLiveData<>();
    public MutableLiveData<List<Lesson>> selectedLessons = new MutableLiveData<>();
    public MutableLiveData<Lesson> selectedLesson = new MutableLiveData<>();
    public MutableLiveData<Boolean> isSelectedLessonFavourite = new MutableLiveData<>();
    public MutableLiveData<Double> currentAudioPositionMiliSecs = new MutableLiveData<>();
    public MutableLiveData<Sentence> selectedSentence = new MutableLiveData<>();
    public MutableLiveData<String> selectedWord = new MutableLiveData<>();
    public MutableLiveData<String> lookUpWord = new MutableLiveData<>();

    private ListeningApiService apiService = new ListeningApiService();
    private CompositeDisposable disposable = new CompositeDisposable();

    public void refresh() {
        // Same rule as the category refresh: online, plus a timestamp that is missing or older
        // than REFRESH_TIME. InsertLessonsTask writes that timestamp after storing lessons.
        long updateTime = SharedPrefUtil.getInstance().get(SHARED_PREF_UPDATE_TIME, Long.class);
        long currentTime = System.currentTimeMillis();
        if (ConnectionHelper.checkInternetConnection(getApplication())
                && (updateTime == 0 || currentTime - updateTime >= REFRESH_TIME)) {
            fetchFromRemote();
        } else {
            fetchFromDatabase();
        }
    }

    /**
     * Called only from onPostExecute, so setValue runs on the main thread as LiveData requires.
     */
    private void topicsRetrieved(List<Topic> topicList) {
        topics.setValue(topicList);
    }

    private void lessonsRetrieved(List<Lesson> lessonList) {
        lessons.setValue(lessonList);
    }

    /**
     * Null until the first favourites read finishes; getFavouriteLessons and isFavouriteLesson
     * treat null as no favourites.
     */
    public MutableLiveData<List<LessonFavourite>> lessonFavourites = new MutableLiveData<>();

    private void lessonFavouritesRetrieved(List<LessonFavourite> lessonFavouriteList) {
        lessonFavourites.setValue(lessonFavouriteList);
    }

    /**
     * Starts three separate reads, each publishing to its own LiveData when done, so observers
     * receive three separate updates.
     */
    public void fetchFromDatabase() {
        Log.d(TAG, "fetchFromDatabase: ");
        retrieveTopicsTask = new RetrieveTopicsTask();
        retrieveTopicsTask.execute();

        retrieveLessonsTask = new RetrieveLessonsTask();
        retrieveLessonsTask.execute();

        retrieveLessonFavouritesTask = new RetrieveLessonFavouritesTask();
        retrieveLessonFavouritesTask.execute();
    }

    private void fetchFromRemote() {
        Log.d(TAG, "fetchFromRemote: ");
        // Topic and lesson requests run in parallel, and each one replaces its own table on
        // success. The favourites are only stored locally.
        retrieveLessonFavouritesTask = new RetrieveLessonFavouritesTask();
        retrieveLessonFavouritesTask.execute();
        // A topic failure only shows the message; topics keeps its previous value, which is null
        // if nothing was loaded yet.
        disposable.add(apiService.getListeningTopics().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<Topic>>() {
                    @Override
                    public void onSuccess(List<Topic> topicList) {
                        Log.d(TAG, "topics retrieved from endpoint: " + topicList.size());
                        insertTopicsTask = new InsertTopicsTask();
                        insertTopicsTask.execute(topicList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }));

        disposable.add(apiService.getListeningLessons().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<Lesson>>() {
                    @Override
                    public void onSuccess(List<Lesson> lessonList) {
                        Log.d(TAG, "lessons retrieved from endpoint: " + lessonList.size());
                        // Audio paths from the server are made absolute by prefixing the service
                        // base URL before storing. The stored rows therefore keep the full URL,
                        // and the database path needs no further prefixing.
                        if (lessonList != null) {
                            for (Lesson lesson : lessonList) {
                                lesson.audio = ListeningApiService.getBaseUrl() + lesson.audio;
                            }
                        }
                        insertLessonsTask = new InsertLessonsTask();
                        insertLessonsTask.execute(lessonList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: " + e.getMessage());
                        // A lesson failure falls back to the database for all three lists, which
                        // also reloads the favourites already requested above.
                        fetchFromDatabase();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Each task is recreated before every execute because an AsyncTask instance can run only once;
     * the fields only hold the latest one.
     */
    private AsyncTask<Void, Void, List<Topic>> retrieveTopicsTask;
    private AsyncTask<List<Topic>, Void, List<Topic>> insertTopicsTask;
    private AsyncTask<Void, Void, List<Lesson>> retrieveLessonsTask;
    private AsyncTask<List<Lesson>, Void, List<Lesson>> insertLessonsTask;
    private AsyncTask<Void, Void, List<LessonFavourite>> retrieveLessonFavouritesTask;
    private AsyncTask<List<LessonFavourite>, Void, List<LessonFavourite>> insertLessonFavouritesTask;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing the subscriptions stops pending topic and lesson callbacks for a cleared view
        // model.
        disposable.clear();
    }

    /**
     * Looks the name up in the static list held by ListeningCategoryViewModel, so it only resolves
     * once that view model has loaded categories. Before then, or when no id matches, it returns
     * the default; otherwise the first match wins.
     */
    public String getCategoryById(int category_id) {
        String categoryName = "General Category";
        if (ListeningCategoryViewModel.categories.getValue() != null) {
            for (Category category : ListeningCategoryViewModel.categories.getValue()) {
                if (category.id == category_id) {
                    categoryName = category.name;
                    break;
                }
            }
        }
        return categoryName;
    }

    /**
     * Linear scan over the loaded topics; returns the default when topics are not loaded yet or no
     * id matches.
     */
    public String getTopicById(int topic_id) {
        String topicName = "General Topic";
        if (this.topics.getValue() != null) {
            for (Topic topic : this.topics.getValue()) {
                if (topic.id == topic_id) {
                    topicName = topic.name;
                    break;
                }
            }
        }
        return topicName;
    }


    /**
     * The conversation is split into segments on @, each holding text#startTime. Example:
     * 'Hi#0.5@Bye#2.0' yields Hi starting at 0.5 with length 1.5, and Bye starting at 2.0 with
     * length 0.
     */
    public List<Sentence> getSentences() {
        String delimiter = "@";
        String endDelimiter = "#";

        List<Sentence> sentenceList = new ArrayList<>();

        // selectedLesson must be set before this is called. A lesson without a conversation has
        // no sentences.
        if (selectedLesson.getValue().conversation == null) return sentenceList;
        // String.split drops trailing empty strings, so a trailing @ adds no segment.
        String[] conversation = selectedLesson.getValue().conversation.split(delimiter);

        for (int i = 0; i < conversation.length; i++) {
            String sentenceDesc = "";
            double sentenceStartTime = 0;
            // Blank segments are skipped. A segment with fewer than two # parts is still added
            // with empty text and start 0, and a non-numeric start makes parseDouble throw
            // NumberFormatException.
            if (conversation[i] != null && !conversation[i].trim().isEmpty()) {
                String[] dataArr = conversation[i].trim().split(endDelimiter);
                if (dataArr.length >= 2) {
                    sentenceDesc = dataArr[0].trim();
                    sentenceStartTime = Double.parseDouble(dataArr[1].trim());
                }
                sentenceList.add(new Sentence(sentenceDesc, sentenceStartTime, 0));
            }
        }

        // calculate audio length
        for (int i = 0; i < sentenceList.size(); i++) {
            // Each sentence's length is the gap to the next start time. The last sentence keeps
            // length 0, which the player takes as "to the end".
            int j = i + 1;
            if (j < sentenceList.size()) {
                sentenceList.get(i).length = sentenceList.get(j).startTime - sentenceList.get(i).startTime;
            }
        }
        return sentenceList;
    }

    public List<Vocabulary> getVocabList() {
        String delimiter = "@@";
        String endDelimiter = "::";

        List<Vocabulary> vocabularyList = new ArrayList<>();

        String[] vocab = selectedLesson.getValue().vocab.split(delimiter);

        for (int i = 0; i < vocab.length; i++) {
            String term = "";
            String pronounce = "";
            String meaning = "";
            String type = "";
            if (vocab[i] != null && vocab[i].trim() != "") {
                String[] dataArr = vocab[i].trim().split(endDelimiter);
                if (dataArr.length >= 4) {
                    term = dataArr[0];
                    pronounce = dataArr[1];
                    meaning = dataArr[2];
                    type = dataArr[3];
                    vocabularyList.add(new Vocabulary(term, pronounce, meaning, type));
                }
            }
        }

        return vocabularyList;
    }

    /**
     * Maps level ids 1 to 3 to labels; any other value, including 0 and negatives, is labelled
     * Basic.
     */
    public static String getLevelById(int level) {
        switch (level) {
            case 1:
                return "Easy";
            case 2:
                return "Inter";
            case 3:
                return "Advanced";
            default:
                return "Basic";
        }
    }

    /**
     * Returns a colour resource id, not a colour value; unknown levels share the green used for
     * level 1.
     */
    public static int getColorById(int levelId) {
        switch (levelId) {
            case 1:
                return R.color.color_oneui_green_2;
            case 2:
                return R.color.color_oneui_orange_1;
            case 3:
                return R.color.color_oneui_red_2;
            default:
                return R.color.color_oneui_green_2;
        }
    }

    /**
     * Keeps the order of the lessons list and returns an empty list until both lessons and
     * favourites have been loaded. Each lesson costs a scan of the favourites, so the work grows
     * with the product of the two sizes.
     */
    public List<Lesson> getFavouriteLessons() {
        List<Lesson> lessonList = new ArrayList<>();

        if (lessonFavourites.getValue() != null && lessons.getValue() != null) {
            for (Lesson lesson : lessons.getValue()) {
                if (isFavouriteLesson(lesson)) {
                    lessonList.add(lesson);
                }
            }
        }

        return lessonList;
    }

    /**
     * The single favourite is wrapped in a list to fit the insert task; lessonFavourites changes
     * only after that task reloads the table.
     */
    public void insertLessonFavourite(LessonFavourite lessonFavourite) {
        insertLessonFavouritesTask = new InsertLessonFavouritesTask();
        List<LessonFavourite> newLessonFavouriteList = new ArrayList<>();
        newLessonFavouriteList.add(lessonFavourite);
        insertLessonFavouritesTask.execute(newLessonFavouriteList);
    }

    /**
     * Deletes by the lesson's id in the background, then reloads the favourites so observers see
     * the change.
     */
    public void deleteLessonFavourite(Lesson lesson) {
        new DeleteLessonFavouriteTask().execute(lesson.id);
    }

    /**
     * Matches on lesson id, so it relies on lessons carrying their database ids; returns false
     * while favourites are not loaded.
     */
    public boolean isFavouriteLesson(Lesson lesson) {
        boolean result = false;

        if (lessonFavourites.getValue() != null) {
            for (LessonFavourite lessonFavourite : lessonFavourites.getValue()) {
                if (lessonFavourite.lesson_id == lesson.id) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private class RetrieveTopicsTask extends AsyncTask<Void, Void, List<Topic>> {
        @Override
        protected List<Topic> doInBackground(Void... voids) {
            return ListeningDatabase.getInstance(getApplication()).topicDao().getAllTopics();
        }

        @Override
        protected void onPostExecute(List<Topic> topicList) {
            Log.d(TAG, "onPostExecute: Topics retrieved from database");
            topicsRetrieved(topicList);
        }
    }

    private class InsertTopicsTask extends AsyncTask<List<Topic>, Void, List<Topic>> {
        @Override
        protected List<Topic> doInBackground(List<Topic>... lists) {
            List<Topic> topicList = lists[0];
            TopicDao dao = ListeningDatabase.getInstance(getApplication()).topicDao();
            // Replaces the whole topic table with the fetched list, then publishes that same list.
            dao.deleteAllTopics();
            List<Topic> topics = new ArrayList<>(topicList);
            dao.insertAll(topics.toArray(new Topic[0]));
            return topicList;
        }

        @Override
        protected void onPostExecute(List<Topic> topicList) {
            Log.d(TAG, "onPostExecute: Topics retrieved from database");
            topicsRetrieved(topicList);
        }
    }

    private class RetrieveLessonsTask extends AsyncTask<Void, Void, List<Lesson>> {
        @Override
        protected List<Lesson> doInBackground(Void... voids) {
            return ListeningDatabase.getInstance(getApplication()).lessonDao().getAllLessons();
        }

        @Override
        protected void onPostExecute(List<Lesson> lessonList) {
            Log.d(TAG, "onPostExecute: Lessons retrieved from database");
            lessonsRetrieved(lessonList);
        }
    }

    private class RetrieveLessonFavouritesTask extends AsyncTask<Void, Void, List<LessonFavourite>> {
        @Override
        protected List<LessonFavourite> doInBackground(Void... voids) {
            Log.d(TAG, "RetrieveLessonFavouritesTask: doInBackground:");
            return ListeningDatabase.getInstance(getApplication()).lessonFavouriteDao().getAll();
        }

        @Override
        protected void onPostExecute(List<LessonFavourite> lessonFavouriteList) {
            Log.d(TAG, "RetrieveLessonFavouritesTask: onPostExecute: Lessons retrieved from database");
            for (LessonFavourite lessonFavourite : lessonFavouriteList) {
                Log.d(TAG, String.format("RetrieveLessonFavouritesTask: onPostExecute: uuid: %s, lesson_id: %s", lessonFavourite.uuid + "", lessonFavourite.lesson_id + ""));
            }
            lessonFavouritesRetrieved(lessonFavouriteList);
        }
    }

    private class InsertLessonFavouritesTask extends AsyncTask<List<LessonFavourite>, Void, List<LessonFavourite>> {
        @Override
        protected List<LessonFavourite> doInBackground(List<LessonFavourite>... lists) {
            // Only the first varargs element is used; insertLessonFavourite passes exactly one
            // list.
            List<LessonFavourite> lessonFavouriteList = lists[0];
            List<LessonFavourite> lessonFavourites = new ArrayList<>(lessonFavouriteList);
            ListeningDatabase.getInstance(getApplication()).lessonFavouriteDao()
                    .insertAll(lessonFavourites.toArray(new LessonFavourite[0]));
            return lessonFavouriteList;
        }

        @Override
        protected void onPostExecute(List<LessonFavourite> lessonFavouriteList) {
            Log.d(TAG, "onPostExecute: Lessons inserted to database: " + lessonFavouriteList.size());
            // Reloading rather than publishing the input keeps lessonFavourites equal to the full
            // table, not just the new row.
            retrieveLessonFavouritesTask = new RetrieveLessonFavouritesTask();
            retrieveLessonFavouritesTask.execute();
        }
    }

    private class DeleteLessonFavouriteTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... lessonIds) {
            ListeningDatabase.getInstance(getApplication()).lessonFavouriteDao().deleteByLessonId(lessonIds[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The same reload runs after deletion, so the removed favourite leaves
            // lessonFavourites.
            retrieveLessonFavouritesTask = new RetrieveLessonFavouritesTask();
            retrieveLessonFavouritesTask.execute();
        }
    }

    private class InsertLessonsTask extends AsyncTask<List<Lesson>, Void, List<Lesson>> {
        @Override
        protected List<Lesson> doInBackground(List<Lesson>... lists) {
            List<Lesson> lessonList = lists[0];
            LessonDao dao = ListeningDatabase.getInstance(getApplication()).lessonDao();
            // The lesson table is cleared before inserting, so the stored lessons are exactly the
            // fetched ones.
            dao.deleteAllLessons();
            List<Lesson> lessons = new ArrayList<>(lessonList);

            List<Long> generatedIds = dao.insertAll(lessons.toArray(new Lesson[0]));

            // generated ids come back in insertion order
            for (int i = 0; i < lessonList.size(); i++) {
                Lesson lesson = lessonList.get(i);
                // Writing the generated ids back into the fetched objects lets the published list
                // match favourites by lesson_id, just like rows read from the database.
                lesson.id = generatedIds.get(i).intValue();
            }

            return lessonList;
        }

        @Override
        protected void onPostExecute(List<Lesson> lessonList) {
            Log.d(TAG, "onPostExecute: Lessons retrieved from database: " + lessonList.size());
            lessonsRetrieved(lessonList);
            // The refresh time is recorded only here, after lessons are stored. A topic-only
            // success or any failure leaves the timestamp unchanged, so the next refresh tries the
            // network again; the same key also drives ListeningCategoryViewModel.
            SharedPrefUtil.getInstance().put(SHARED_PREF_UPDATE_TIME, System.currentTimeMillis());
        }
    }
}
