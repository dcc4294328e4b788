/*
 * On each creation, loads lessons.json and vocabulary.json from assets with Gson into static
 * lists. It then shows either the vocabulary topics or the main topics of one section in
 * frame_lesson. The static lists back getLessonList and getVocabList, which need no Context, so
 * they hold data only after an instance has run onCreate; getVocabList can also reload vocabulary
 * from the saved application context. switchFragment swaps the screen in frame_lesson, and public
 * helpers show or hide the banner and tint the root.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.ESectionType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.maintopic_list.LessonMainTopicRVFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.topic.WordTopicRVFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.BannerAdsUtils;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lessons of one section (extra "section"), or the vocabulary topics when the section is
 * VOCABULARY. Data comes from assets/ielts_test/lessons.json and vocabulary.json.
 */
public class LessonActivity extends BaseActivity implements ISwitchFragment {
    public static final String KEY_SECTION = "section";
    private static final String LESSON_FILE = "ielts_test/lessons.json";
    private static final String VOCAB_FILE = "ielts_test/vocabulary.json";

    /**
     * Static so the lookups work without an instance; each onCreate replaces these lists rather
     * than appending to them.
     */
    private static List<LessonModel> sLessons = new ArrayList<>();
    private static List<WordModel> sVocabs = new ArrayList<>();
    /**
     * Application context, not the activity, saved by readVocabData so that getVocabList can
     * reload when sVocabs is empty.
     */
    private static Context sAppContext;

    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        String section = getIntent().getStringExtra(KEY_SECTION);
        // Read before the fragment branch, so the lists are filled on every creation, including
        // restores that skip that branch.
        sLessons = readJson(this, LESSON_FILE, new TypeToken<List<LessonModel>>() {}.getType());
        sVocabs = readVocabData(this);

        if (savedInstanceState == null) {
            // The extra is compared with the exact text "Vocabulary". A null or any other section
            // goes to the lesson branch, where a null section matches no lesson.
            if (ESectionType.VOCABULARY.getString().equals(section)) {
                // Builds one placeholder WordModel per topic in first-seen order, with size
                // counting that topic's words. For example, words with topics A, B, A give rows A
                // (2) and B (1).
                Map<String, WordModel> topics = new LinkedHashMap<>();
                for (WordModel w : sVocabs) {
                    WordModel topic = topics.get(w.getTopic());
                    if (topic == null) {
                        topic = new WordModel("", "", "", w.getTopic());
                        topics.put(w.getTopic(), topic);
                    }
                    topic.setSize(topic.getSize() + 1);
                }
                switchFragment(WordTopicRVFragment.newInstance(new ArrayList<>(topics.values())), false);
            } else {
                Map<String, LessonModel> mainTopics = new LinkedHashMap<>();
                // Keeps the first lesson of each main topic, in file order, as that topic's row.
                for (LessonModel l : sLessons) {
                    if (l.getSection().equals(section) && !mainTopics.containsKey(l.getMain_topic()))
                        mainTopics.put(l.getMain_topic(), l);
                }
                switchFragment(LessonMainTopicRVFragment.newInstance(new ArrayList<>(mainTopics.values())), false);
            }
        }
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is created only for ad users; adView is kept so onDestroy can destroy it.
        if (MyApplication.isShowAds()) {
            adView = new BannerAdsUtils(this).showAnchoredAdaptiveBanner(adContainerView);
        }
    }

    @Override
    public void switchFragment(String ItemName, boolean addToBackStack) {
    }

    @Override
    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever frame_lesson holds, under the tag "fragment"; Back returns to the
        // previous screen only when addToBackStack is true.
        transaction.replace(R.id.frame_lesson, fragment, "fragment");
        if (addToBackStack)
            transaction.addToBackStack(null);
        // Allows a switch after the state has been saved, accepting that the change may be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void showBanner() {
        if (adContainerView != null) adContainerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        if (adContainerView != null) adContainerView.setVisibility(View.GONE);
    }

    public void setRootBackgroundColor(int colorRes) {
        findViewById(R.id.main_layout).setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /** Every word of the vocabulary file; an empty list when it cannot be read. */
    public static List<WordModel> readVocabData(Context context) {
        // Saves the application context for later reloads by getVocabList.
        sAppContext = context.getApplicationContext();
        return readJson(context, VOCAB_FILE, new TypeToken<List<WordModel>>() {}.getType());
    }

    public static List<WordModel> getVocabList(String topic) {
        // Reloads lazily when sVocabs is empty and a context was saved earlier. Topics are then
        // compared with exact equals.
        if (sVocabs.isEmpty() && sAppContext != null) sVocabs = readVocabData(sAppContext);
        List<WordModel> result = new ArrayList<>();
        for (WordModel w : sVocabs) {
            if (w.getTopic().equals(topic)) result.add(w);
        }
        return result;
    }

    /**
     * Uses the lessons loaded by the last onCreate; before any LessonActivity has been created,
     * the list is empty and so is the result.
     */
    public static List<LessonModel> getLessonList(String section, String mainTopic) {
        List<LessonModel> result = new ArrayList<>();
        for (LessonModel l : sLessons) {
            if (l.getSection().equals(section) && l.getMain_topic().equals(mainTopic)) result.add(l);
        }
        return result;
    }

    /**
     * Any failure, such as a missing asset, malformed JSON or a null from Gson for an empty file,
     * yields an empty list, so callers never get null. The reader is closed by try-with-resources.
     */
    private static <T> List<T> readJson(Context context, String file, Type type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(file), "UTF-8")) {
            List<T> list = new Gson().fromJson(reader, type);
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
