/*
 * Robolectric tests that open MainScreen's IELTS Listening page against a local ContentServer.
 * They check four things: that the page downloads content into IeltsDatabase, that the
 * SharedPrefUtil update stamp is written only after a complete download, that each tile starts the
 * right screen, and that offline or failing servers fall back to the stored rows. Each test gets a
 * fresh server, an empty database and a zero stamp from setUp. waitForCounts then polls the page's
 * two count labels until the download shows. Database reads go through db and rows, off the main
 * thread.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.MainScreen.InternetRequireFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant.IeltsAssistantHomeActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo.IeltsDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel.EContentType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub.IeltsTestContainerActivity;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import server.ContentServer;

/** The IELTS Listening page of MainScreen: content sync against the stand-in server, and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class IeltsListeningTest {
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000. The tests set the stamp 21*DAY in the
     * past so that reopening the page tries to download again.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // This must run before any screen opens, so that every request goes to this test's server.
        ServerSettings.pointAt(server.baseUrl());
        // The database and the settings are process-wide singletons: start every test empty and stale.
        db(() -> {
            // Run through db because Room rejects queries made on the main thread.
            IeltsDatabase.getInstance(AppStart.context()).clearAllTables();
            return null;
        });
        SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", 0L);
    }

    @After
    public void tearDown() {
        // Tests that swap servers stop the old one themselves, so only the current server is left
        // to stop here.
        server.stop();
    }

    @Test
    public void listeningPageDownloadsStoresAndCountsTheItems() throws Exception {
        // Taken before the screen opens so the stamp check below can bracket the write between
        // before and now. A stamp written in seconds would fall far below before and fail.
        long before = System.currentTimeMillis();
        MainScreen main = AppStart.toMainScreen();
        // Four practice items and one Listen and Write item, the same split asserted on the stored
        // items below.
        waitForCounts(main, "4", "1");

        IeltsDatabase ieltsDb = IeltsDatabase.getInstance(AppStart.context());
        // The visible counts do not prove that every table is written, so the test also polls the
        // synonym table until it holds 4 rows before reading the rest.
        AppStart.waitFor(() -> rows(() -> ieltsDb.synoAntoDao().getAll()) == 4);
        List<IeltsItem> items = db(() -> ieltsDb.ieltsItemDao().getAll());
        // Items are split by question_type: 1 Listen and Write plus 4 others, 5 in all, the total
        // that serverErrorFallsBackToTheStoredItems expects.
        assertEquals(1, items.stream().filter(i -> "Listen and Write".equals(i.question_type)).count());
        assertEquals(4, items.stream().filter(i -> !"Listen and Write".equals(i.question_type)).count());
        assertEquals(4, rows(() -> ieltsDb.ieltsLessonDao().getAll()));
        assertEquals(14, rows(() -> ieltsDb.ieltsBandScoreDao().getAll()));
        assertEquals(1, rows(() -> ieltsDb.ieltsFullTestDao().getAll()));
        assertEquals(4, rows(() -> ieltsDb.ieltsParaphaseDao().getAll()));
        assertEquals(2, rows(() -> ieltsDb.ieltsSentenceStructureDao().getAll()));
        long stamp = SharedPrefUtil.getInstance().get("SHARED_PREF_UPDATE_TIME", Long.class);
        assertTrue("stamp in milliseconds", stamp >= before && stamp <= System.currentTimeMillis());
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainScreen main = AppStart.toMainScreen();
        waitForCounts(main, "4", "1");
        // tiles and modes are parallel arrays: index i of one pairs with index i of the other, so
        // reordering one needs the same change in the other.
        int[] tiles = {R.id.ll_practice_test, R.id.ll_listen_and_write, R.id.rl_full_test, R.id.ll_lesson, R.id.ll_tips};
        EContentType[] modes = {EContentType.IELTS_LISTENING_PRACTICE_TEST, EContentType.IELTS_LISTEN_AND_WRITE,
                EContentType.IELTS_FULL_TEST, EContentType.IELTS_LESSON, EContentType.IELTS_TIP};
        for (int i = 0; i < tiles.length; i++) {
            Intent started = click(main, tiles[i]);
            assertEquals(IeltsActivity.class.getName(), started.getComponent().getClassName());
            // SWITCH_MODE is a static field set by the tile click, so it is checked right after
            // each click, before the next click overwrites it.
            assertEquals(modes[i], IeltsViewModel.SWITCH_MODE);
        }
        Intent skills = click(main, R.id.ll_ielts_listening_essential_skills);
        assertEquals(IeltsTestContainerActivity.class.getName(), skills.getComponent().getClassName());
        // The default 0 makes a missing CONTENT_ID extra fail rather than pass.
        assertEquals(2, skills.getIntExtra("CONTENT_ID", 0));
        assertEquals(IeltsAssistantHomeActivity.class.getName(), click(main, R.id.ll_ielts_assistant).getComponent().getClassName());

        // This tile starts no activity, so it is not sent through click, which asserts an intent.
        // It switches the bottom navigation instead.
        page(main).getView().findViewById(R.id.ll_dictionary).performClick();
        assertEquals(R.id.nav_dictionary, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void offlineShowsTheStoredItemsAndAsksForTheInternet() {
        // The first opening fills the database while online, so the offline opening has stored
        // rows to show.
        waitForCounts(AppStart.toMainScreen(), "4", "1");
        SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", System.currentTimeMillis() - 21 * DAY);
        ConnectivityManager cm = (ConnectivityManager) AppStart.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity service report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainScreen main = AppStart.toMainScreen();
        // The same counts, 4 and 1, now come from the stored rows alone.
        waitForCounts(main, "4", "1");
        assertEquals("Please turn on the internet to download data", ShadowToast.getTextOfLatestToast());

        // Drops intents queued by earlier openings, so the null check below sees only the tile
        // click.
        shadowOf(main).clearNextStartedActivities();
        page(main).getView().findViewById(R.id.ll_practice_test).performClick();
        AppStart.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InternetRequireFragment));
    }

    @Test
    public void serverErrorFallsBackToTheStoredItems() throws Exception {
        waitForCounts(AppStart.toMainScreen(), "4", "1");
        // Kept so the test can later prove that a failed sync leaves the stamp untouched.
        long stale = System.currentTimeMillis() - 21 * DAY;
        SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", stale);
        server.stop();
        // A new server over an empty temp directory, so it has no data files to serve.
        server = ContentServer.start(Files.createTempDirectory("empty"));
        ServerSettings.pointAt(server.baseUrl());

        MainScreen main = AppStart.toMainScreen();
        // Fetched with the activity as owner, so this is the MainScreen-scoped IeltsViewModel
        // whose isError and ieltsItems are polled.
        IeltsViewModel viewModel = new ViewModelProvider(main).get(IeltsViewModel.class);
        AppStart.waitFor(() -> Boolean.TRUE.equals(viewModel.isError.getValue()) && viewModel.ieltsItems.getValue() != null);
        // The 5 rows stored by the first online opening: 4 practice items plus 1 Listen and Write.
        assertEquals(5, viewModel.ieltsItems.getValue().size());
        assertEquals(stale, (long) SharedPrefUtil.getInstance().get("SHARED_PREF_UPDATE_TIME", Long.class));
        assertTrue(ShadowToast.showedToast("Error in downloading data from Server"));
    }

    @Test
    public void aPartlyFailedDownloadIsNotTakenAsFresh() throws Exception {
        // The server has the practice items but none of the other lists.
        java.nio.file.Path data = Files.createTempDirectory("items-only");
        Files.createDirectories(data.resolve("ielts"));
        // Only items.json is copied, from a path relative to the working directory.
        Files.copy(java.nio.file.Paths.get("stubs/server/data/ielts/items.json"), data.resolve("ielts/items.json"));
        server.stop();
        server = ContentServer.start(data);
        ServerSettings.pointAt(server.baseUrl());

        MainScreen main = AppStart.toMainScreen();
        waitForCounts(main, "4", "1");
        IeltsViewModel viewModel = new ViewModelProvider(main).get(IeltsViewModel.class);
        AppStart.waitFor(() -> Boolean.TRUE.equals(viewModel.isError.getValue()));
        // The always-true condition gives AppStart.waitFor one more pass before the stamp is read.
        AppStart.waitFor(() -> true);
        // The 0 from setUp must survive: a download with failed lists must not write a stamp.
        assertEquals(0L, (long) SharedPrefUtil.getInstance().get("SHARED_PREF_UPDATE_TIME", Long.class));
    }

    private static Fragment page(MainScreen main) {
        // The page is whatever fragment MainScreen currently holds in frame_container.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Polls until both labels match exactly. The counts are compared as strings, so "04" would not
     * match "4".
     */
    private static void waitForCounts(MainScreen main, String practice, String listenAndWrite) {
        AppStart.waitFor(() -> {
            View view = page(main).getView();
            return practice.equals(((TextView) view.findViewById(R.id.tv_ielts_practice_test_count)).getText().toString())
                    && listenAndWrite.equals(((TextView) view.findViewById(R.id.tv_listen_and_write_count)).getText().toString());
        });
    }

    /**
     * Each call takes one queued intent from the shadow, so consecutive clicks each see only their
     * own started activity.
     */
    private static Intent click(MainScreen main, int tileId) {
        page(main).getView().findViewById(tileId).performClick();
        AppStart.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** Room refuses queries on the main thread. */
    private static <T> T db(Callable<T> query) throws Exception {
        // Each call makes a new single-thread executor and blocks on get(). A failing query
        // surfaces as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /**
     * Checked exceptions are wrapped so rows can be called inside waitFor lambdas and in
     * assertEquals.
     */
    private static int rows(Callable<List<?>> query) {
        try {
            return db(query).size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
