/*
 * Robolectric tests that drive the conversation lessons from the main screen's bottom navigation
 * through category, topic, lesson list and lesson sections, with each test running against its own
 * ContentServer. setUp starts the server and points ServerSettings at its base URL. It also
 * registers a 6000 ms media entry for the lesson audio so ShadowMediaPlayer can prepare it.
 * tearDown stops the server, clears the ListeningDatabase singleton and replaces the static
 * categories LiveData, so the next test starts with nothing cached. The navigation helpers nest:
 * openLesson calls openTopic, which calls openConversationPage. Text lookups search the view tree
 * for a visible TextView with the exact text, and rowOf climbs from that text to its list row so a
 * click lands on the row.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.ListeningActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionListeningFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.sentence.SentenceListAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningCategoryViewModel;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import server.ContentServer;

/** Conversation lessons from MainScreen's conversation page, on the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationLessonsTest {
    /**
     * Two tests swap this field for a new server in the middle of the test; tearDown stops
     * whichever instance it holds at the end.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to start first, because the settings call on the next line and the media
        // entry below are built from its base URL.
        server = ContentServer.start();
        ServerSettings.pointAt(server.baseUrl());
        // The phone decodes the lesson audio: 6 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/audio/l1.mp3"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // A new process: the database and the category list are made anew.
        Field field = ListeningDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The first null is the target object, which a static field ignores; the second null is
        // the new value.
        field.set(null, null);
        // The LiveData is static, so without this the next test would observe the categories
        // loaded by this one.
        ListeningCategoryViewModel.categories = new MutableLiveData<>();
    }

    @Test
    public void categoriesComeFromTheServer() {
        // The IELTS feature keeps its own update time (in milliseconds).
        SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", System.currentTimeMillis());
        MainScreen main = openConversationPage();
        // openConversationPage already waits for both labels, so these asserts confirm what that
        // wait found.
        assertNotNull(shownText(main, "Conversation"));
        assertNotNull(shownText(main, "Story"));
    }

    @Test
    public void aTopicShowsItsLessons() {
        ListeningActivity lessons = openTopic("Conversation", "Daily life");
        assertNotNull(shownText(lessons, "At the cafe"));
        // shownText returns null both when the text is absent and when it exists but is hidden.
        assertNull(shownText(lessons, "Asking the way"));
    }

    @Test
    public void aLessonPlaysAndATappedSentenceSeeks() {
        ListeningActivity activity = openLesson();
        // Waits until the preparing overlay is hidden before tapping play.
        AppStart.waitFor(() -> !activity.findViewById(R.id.ll_media_player_preparing).isShown());
        activity.findViewById(R.id.iv_play).performClick();
        AppStart.idle();
        // The 6000 ms duration registered in setUp, formatted as minutes and seconds, gives
        // "00:06".
        assertEquals("00:06", ((TextView) activity.findViewById(R.id.tv_length)).getText().toString());

        // Tapping a sentence row seeks the player; the test expects the position to read one
        // second.
        rowOf(shownText(activity, "A coffee, please.")).performClick();
        AppStart.waitFor(() -> "00:01".equals(((TextView) activity.findViewById(R.id.tv_current_position)).getText().toString()));

        // The last sentence plays to the end.
        ((RecyclerView) activity.findViewById(R.id.rv_sentence)).scrollToPosition(3);
        // Lets the scroll and layout finish so the fourth row is bound and visible to shownText.
        AppStart.idle();
        rowOf(shownText(activity, "No, thank you.")).performClick();
        // After this tap the position text is expected to reach five seconds.
        AppStart.waitFor(() -> "00:05".equals(((TextView) activity.findViewById(R.id.tv_current_position)).getText().toString()));
    }

    @Test
    public void theHighlightFollowsTheAudioBackAndForth() {
        ListeningActivity activity = openLesson();
        // Taken from the activity's ViewModelProvider, so this is the same ViewModel instance the
        // screen uses.
        ListeningViewModel viewModel = new ViewModelProvider(activity).get(ListeningViewModel.class);
        SentenceListAdapter sentences = (SentenceListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_sentence)).getAdapter();
        // Setting the position directly moves the highlight without playing audio; 5000 ms is
        // expected to focus item 3, the fourth sentence.
        viewModel.currentAudioPositionMiliSecs.setValue(5000.0);
        assertTrue(sentences.getItem(3).isFocused);
        // Sought back to the start: the first sentence, and only it, is highlighted.
        viewModel.currentAudioPositionMiliSecs.setValue(1000.0);
        assertTrue(sentences.getItem(0).isFocused);
        assertFalse(sentences.getItem(3).isFocused);
    }

    @Test
    public void aLessonLeftAndOpenedAgainKeepsOneSetOfSections() {
        ListeningActivity activity = openLesson();
        // Back leaves the lesson and returns to the lesson list in the same activity, and the wait
        // below checks for that list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppStart.waitFor(() -> shownText(activity, "At the cafe") != null);
        rowOf(shownText(activity, "At the cafe")).performClick();
        AppStart.waitFor(() -> shownText(activity, "Good morning, what would you like?") != null);
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // The loop reads all.size() on each pass, so child fragments added inside it are visited
        // too, which flattens the whole fragment tree.
        for (int i = 0; i < all.size(); i++) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        // Exactly one section fragment may remain after the lesson is reopened.
        assertEquals(1, all.stream().filter(f -> f instanceof SectionListeningFragment).count());
    }

    @Test
    public void aServerErrorShowsTheStoredCategories() throws Exception {
        // The first open loads the categories from the working server.
        openConversationPage();
        // No lessons were stored, so the page asks the server again, which now fails.
        server.stop();
        // A server over a new empty temporary directory has no content to return.
        server = ContentServer.start(Files.createTempDirectory("empty"));
        ServerSettings.pointAt(server.baseUrl());
        ListeningCategoryViewModel.categories = new MutableLiveData<>();
        // There is no assert in this test; the only check is openConversationPage's wait for both
        // category labels.
        openConversationPage();
    }

    @Test
    public void eachSectionShowsItsContent() {
        ListeningActivity activity = openLesson();
        assertNotNull(shownText(activity, "Good morning, what would you like?"));

        selectTab(activity, 1);
        // The question is rendered into a WebView through loadDataWithBaseURL, and the shadow
        // records the last data loaded.
        WebView question = activity.findViewById(R.id.mwv_question);
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("What does the customer order?"));

        selectTab(activity, 2);
        // The vocabulary tab fills in later, so the test waits for its first entry before checking
        // the translation.
        AppStart.waitFor(() -> shownText(activity, "coffee (noun)") != null);
        assertNotNull(shownText(activity, "cà phê"));

        selectTab(activity, 3);
        // findViewById returns null until the practice page is inflated, so null is checked before
        // isShown.
        AppStart.waitFor(() -> activity.findViewById(R.id.vp2_practice) != null && activity.findViewById(R.id.vp2_practice).isShown());
        // Searching only inside the practice pager makes sure the match comes from that page and
        // not from the conversation list.
        assertNotNull(shownText(activity.findViewById(R.id.vp2_practice), "Good morning, what would you like?"));

        selectTab(activity, 4);
        AppStart.waitFor(() -> shownText(activity, "Tap Record and retell the lesson in your own words.") != null);
    }

    @Test
    public void aLessonWithoutConversationShowsItsTranscript() {
        // The Story category's Travel topic is expected to hold a lesson with a transcript but no
        // sentence list.
        ListeningActivity activity = openTopic("Story", "Travel");
        rowOf(shownText(activity, "A day at the beach")).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.mwv_transcript) != null && activity.findViewById(R.id.mwv_transcript).isShown());
        WebView transcript = activity.findViewById(R.id.mwv_transcript);
        assertTrue(shadowOf(transcript).getLastLoadDataWithBaseURL().data.contains("We went to the beach early."));
        // The sentence list may exist in the layout, but it must not be shown.
        assertFalse(activity.findViewById(R.id.rv_sentence).isShown());
    }

    @Test
    public void aFavouriteIsAddedAndRemoved() {
        ListeningActivity activity = openLesson();
        // Marking the lesson as a favourite brings up a prompt that openFavouriteList waits for
        // and taps.
        activity.findViewById(R.id.iv_favourite).performClick();
        AppStart.idle();
        openFavouriteList(activity);
        AppStart.waitFor(() -> shownText(activity, "At the cafe") != null);

        rowOf(shownText(activity, "At the cafe")).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.iv_favourite) != null);
        activity.findViewById(R.id.iv_favourite).performClick();
        // Room rejects queries on the main thread by default, so the check runs through offMain;
        // it waits until the favourites table is empty.
        AppStart.waitFor(() -> offMain(() -> ListeningDatabase.getInstance(activity).lessonFavouriteDao().getAll().isEmpty()));
        openFavouriteList(activity);
        // The favourite list is showing once the lesson list is present and the lesson's tab
        // layout is gone.
        AppStart.waitFor(() -> activity.findViewById(R.id.rv_lesson) != null && activity.findViewById(R.id.tab_layout) == null);
        AppStart.idle();
        assertNull(shownText(activity, "At the cafe"));
    }

    @Test
    public void offlineAfterAFetchShowsTheStoredRows() throws Exception {
        // Opening the topic fetches its lessons and stores them in the database.
        openTopic("Conversation", "Daily life");
        server.stop();
        // Online within the refresh interval: the stored rows, not the server.
        ListeningCategoryViewModel.categories = new MutableLiveData<>();
        openConversationPage();

        ConnectivityManager connectivity = (ConnectivityManager) AppStart.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The reset makes the next open load the categories again, this time from the stored rows.
        ListeningCategoryViewModel.categories = new MutableLiveData<>();

        ListeningActivity lessons = openTopic("Conversation", "Daily life");
        assertNotNull(shownText(lessons, "At the cafe"));
        // A running server is put back so that tearDown stops a live instance.
        server = ContentServer.start();
    }

    /**
     * Runs the query on a new thread and blocks until it finishes; any exception is wrapped in an
     * AssertionError so the test fails.
     */
    private static <T> T offMain(Callable<T> query) {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static MainScreen openConversationPage() {
        MainScreen main = AppStart.toMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_conversation);
        AppStart.waitFor(() -> shownText(main, "Conversation") != null && shownText(main, "Story") != null);
        return main;
    }

    private static ListeningActivity openTopic(String category, String topic) {
        MainScreen main = openConversationPage();
        rowOf(shownText(main, category)).performClick();
        // AppStart.next returns the activity that the click started, with ListeningActivity as the
        // expected class.
        ListeningActivity activity = AppStart.next(main, ListeningActivity.class);
        AppStart.waitFor(() -> shownText(activity, topic) != null);
        shownText(activity, topic).performClick();
        // The wait lasts until the lesson list has at least one row attached.
        AppStart.waitFor(() -> activity.findViewById(R.id.rv_lesson) != null
                && ((ViewGroup) activity.findViewById(R.id.rv_lesson)).getChildCount() > 0);
        return activity;
    }

    private static ListeningActivity openLesson() {
        ListeningActivity activity = openTopic("Conversation", "Daily life");
        rowOf(shownText(activity, "At the cafe")).performClick();
        AppStart.waitFor(() -> shownText(activity, "Good morning, what would you like?") != null);
        return activity;
    }

    private static void openFavouriteList(Activity activity) {
        // The prompt can appear in the activity's window or in the latest dialog, so the wait
        // accepts either one.
        AppStart.waitFor(() -> shownText(activity, "Favourite lessons updated. Open favourite list") != null
                || findText(sheetRoot(), "Favourite lessons updated. Open favourite list") != null);
        findText(sheetRoot(), "Favourite lessons updated. Open favourite list").performClick();
        AppStart.idle();
    }

    private static View sheetRoot() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown, and findText treats null as no match.
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppStart.waitFor(() -> true);
    }

    /** The list row holding the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static TextView shownText(Activity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text);
    }

    private static TextView shownText(View root, String text) {
        TextView view = findText(root, text);
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window, which the plain visibility test in findText does not check.
        return view != null && view.isShown() ? view : null;
    }

    private static TextView findText(View view, String text) {
        // A subtree that is INVISIBLE or GONE is skipped as a whole. A match needs equality with
        // the full text. The search is depth first, and the first match in child order wins.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
