/*
 * Follows the app from its splash screen: a first run through IntroActivity's slides, choosing a
 * language, extracting the dictionary data and filling the word-pair and idiom databases, then on
 * to MainScreen; a denied notification permission that keeps the intro open with a warning; and a
 * PRO user who still gets past the splash. AppStart and Launcher run the screens and answer the
 * permission request, and waitFor polls for views and data that appear asynchronously. Room
 * queries run through inBackground, which blocks on another thread until the result is ready.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.Introduction.IntroActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb.IdiomDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb.WordPairDatabase;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.utility.MyDatabaseHelper;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: splash, the first-run introduction, and later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughTheIntroToMainScreen() {
        // On a fresh install the splash hands over to the introduction rather than to MainScreen.
        Activity first = AppStart.fromSplash();
        assertEquals(IntroActivity.class, first.getClass());
        IntroActivity intro = (IntroActivity) first;

        // Two taps on next, with idling in between, lead to the language slide, whose list is
        // polled for because it is built after the slide changes.
        intro.findViewById(R.id.tv_next).performClick();
        AppStart.idle();
        intro.findViewById(R.id.tv_next).performClick();
        AppStart.waitFor(() -> intro.findViewById(R.id.list_view) != null);
        ListView languages = intro.findViewById(R.id.list_view);
        // The third language is read from the adapter and then clicked with its own child view, so
        // the saved preference must equal the label shown.
        String chosen = (String) languages.getAdapter().getItem(2);
        languages.performItemClick(languages.getChildAt(2), 2, 2);
        assertEquals(chosen, new SettingDdict(intro).getLanguageFromSharedPref());

        // The dictionary slide: installing waits for the extraction, then moves on by itself.
        AppStart.waitFor(() -> intro.findViewById(R.id.tv_extract_data) != null && intro.findViewById(R.id.tv_extract_data).isShown());
        // After the extraction the dictionary database answers look-ups, for example the word
        // Apple in Vietnamese.
        intro.findViewById(R.id.tv_extract_data).performClick();
        AppStart.waitFor(() -> intro.findViewById(R.id.rl_allow) != null && intro.findViewById(R.id.rl_allow).isShown());
        assertEquals("quả táo", new MyDatabaseHelper(intro).getMeaning("Apple", "Vietnamese"));
        // Both Room databases are filled asynchronously, so the test polls until each holds eight
        // rows.
        AppStart.waitFor(() -> inBackground(() -> WordPairDatabase.getInstance(intro).wordPairDao().getWordPairList().size() == 8
                && IdiomDatabase.getInstance(intro).idiomDao().getIdiomList().size() == 8));
        assertEquals("affect", inBackground(() -> WordPairDatabase.getInstance(intro).wordPairDao().getWordPairList().get(0).word1));

        // Launcher finishes the last slide and returns the activity it leads to; the intro is then
        // marked as shown.
        Activity main = Launcher.walkThroughIntroLastSlide(intro);
        assertEquals(MainScreen.class, main.getClass());
        assertTrue(MyAppSetting.getIntroSlideIsAlReadyShown());
    }

    /** Room refuses the main thread. */
    private static <T> T inBackground(Callable<T> query) {
        // get blocks until the query has run on the executor's thread and returns its result to
        // the caller; any failure inside the query, or an interruption, becomes an AssertionError
        // carrying the cause.
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deniedNotificationPermissionShowsTheWarning() {
        // Four calls to goToNextSlide reach the permission slide directly, skipping the language
        // choice and the extraction.
        IntroActivity intro = (IntroActivity) AppStart.fromSplash();
        intro.goToNextSlide();
        intro.goToNextSlide();
        intro.goToNextSlide();
        intro.goToNextSlide();
        AppStart.waitFor(() -> intro.findViewById(R.id.rl_allow) != null && intro.findViewById(R.id.rl_allow).isShown());
        intro.findViewById(R.id.rl_allow).performClick();
        AppStart.idle();
        // Answering false denies the request; the intro then shows its warning row and does not
        // finish.
        Launcher.answerPermission(intro, false);
        AppStart.idle();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_warning).getVisibility());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void proUserWithoutAdsStillLeavesTheSplash() {
        // The purchase is made before the splash runs, so the PRO path out of the splash still has
        // to reach MainScreen.
        AppStart.buyPro();
        assertEquals(MainScreen.class, AppStart.toMainScreen().getClass());
    }
}
