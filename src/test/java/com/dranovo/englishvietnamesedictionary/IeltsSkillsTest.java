/*
 * Robolectric tests for IeltsActivity's list and detail screens in each EContentType mode, fed by
 * a local ContentServer. setUp empties IeltsDatabase, opens MainScreen and waits for the listening
 * page to show its counts, then resets the stamp so each IeltsActivity downloads again. open
 * starts IeltsActivity either through a page tile or by setting the static
 * IeltsViewModel.SWITCH_MODE before building it. screen, rows, text and views find the current
 * NavHostFragment child and search its view tree by id, and clickRow waits for a list row to be
 * bound before tapping it. Results are read from on-screen text, from SharedPrefUtil keys built by
 * IeltsProperty, and from the static IeltsViewModel.sIeltsItem.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.ProContentFragment;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo.IeltsDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.fulltest.IeltsFullTestListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase.IeltsParaphaseDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto.SynoAntoDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsEndTestFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel.EContentType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import server.ContentServer;

/** The IELTS skills screens of IeltsActivity, reached from the IELTS Listening page, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class IeltsSkillsTest {
    private ContentServer server;
    /**
     * Kept so that open can click tiles on the MainScreen page.
     */
    private MainScreen main;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        ServerSettings.pointAt(server.baseUrl());
        // clearAllTables runs on a worker thread because Room rejects main-thread queries, and
        // get() waits for it to finish.
        Executors.newSingleThreadExecutor().submit(() -> IeltsDatabase.getInstance(AppStart.context()).clearAllTables()).get();
        SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", 0L);
        main = AppStart.toMainScreen();
        // A Listen and Write count of "1" means the first download has reached the page.
        AppStart.waitFor(() -> "1".equals(text(page().getView(), R.id.tv_listen_and_write_count)));
        // Each IeltsActivity downloads its own content again.
        SharedPrefUtil.getInstance().put("SHARED_PREF_UPDATE_TIME", 0L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void practiceTestIsScoredAndItsResultStored() {
        IeltsActivity ielts = open(EContentType.IELTS_LISTENING_PRACTICE_TEST, R.id.ll_practice_test);
        clickRow(ielts, 0);
        IeltsDetailFragment detail = (IeltsDetailFragment) screen(ielts);
        List<View> inputs = views(detail.getView(), R.id.edt_user_answer);
        // views searches the whole tree, so this counts answer boxes across every section page of
        // the test: 3 in all.
        assertEquals(3, inputs.size());
        ((EditText) inputs.get(0)).setText(" SMITH ");
        ((EditText) inputs.get(1)).setText("four");
        // Two boxes are filled, " SMITH " with padding and "four", and the third stays blank. The
        // blank one is the answer later counted as omitted.
        views(detail.getView(), R.id.tv_submit).get(0).performClick();
        // The show-score button exists only after the submit, so the test polls for it before
        // clicking.
        AppStart.waitFor(() -> !views(detail.getView(), R.id.tv_show_score).isEmpty());
        views(detail.getView(), R.id.tv_show_score).get(0).performClick();
        AppStart.waitFor(() -> "4.5".equals(text(detail.getView(), R.id.tv_score)));
        assertEquals("1", text(detail.getView(), R.id.tv_correct_answer));
        assertEquals("1", text(detail.getView(), R.id.tv_wrong_answer));
        assertEquals("1", text(detail.getView(), R.id.tv_omit_answer));

        IeltsItem item = IeltsViewModel.sIeltsItem;
        assertEquals("Booking a hotel room", item.name);
        String key = IeltsProperty.createSharedPrefKeyForResult(item, IeltsGlobalValues.ETestType.PRACTICE);
        // The result key is built from the item and PRACTICE, and it holds 1, the same number as
        // the correct-answer count shown.
        assertEquals(1, (int) SharedPrefUtil.getInstance().get(key, Integer.class));

        // Rebuilt, the test's step guide still knows its test.
        AppStart.restored(ielts);
        // Rebuilding the activity must not raise the null-item toast.
        assertFalse(ShadowToast.showedToast("IELTS Item is null. Try-again please!"));
    }

    @Test
    public void fullTestPartKeepsItsOwnResult() {
        IeltsActivity ielts = open(EContentType.IELTS_FULL_TEST, R.id.rl_full_test);
        clickRow(ielts, 1);
        IeltsDetailFragment detail = (IeltsDetailFragment) screen(ielts);
        ((EditText) views(detail.getView(), R.id.edt_user_answer).get(0)).setText("smith");
        views(detail.getView(), R.id.tv_submit).get(0).performClick();
        // Only "smith" is entered, and the correct count of 1 confirms submission finished before
        // the keys are read.
        AppStart.waitFor(() -> "1".equals(text(detail.getView(), R.id.tv_correct_answer)));
        IeltsItem item = IeltsViewModel.sIeltsItem;
        // The same item read under two test types: FULLTEST holds 1 while PRACTICE is expected to
        // be 0. A full-test result is kept apart from the practice result.
        assertEquals(1, (int) SharedPrefUtil.getInstance().get(IeltsProperty.createSharedPrefKeyForResult(item, IeltsGlobalValues.ETestType.FULLTEST), Integer.class));
        assertEquals(0, (int) SharedPrefUtil.getInstance().get(IeltsProperty.createSharedPrefKeyForResult(item, IeltsGlobalValues.ETestType.PRACTICE), Integer.class));
    }

    @Test
    public void vocabularyTabFindsTheTestsSynonyms() {
        IeltsActivity ielts = open(EContentType.IELTS_LISTENING_PRACTICE_TEST, R.id.ll_practice_test);
        clickRow(ielts, 0);
        View detail = screen(ielts).getView();
        views(detail, R.id.rl_go_to_vocab_synoanto).get(0).performClick();
        // The synonym tab's title shows the number found for this test, 2.
        AppStart.waitFor(() -> "2".equals(text(detail, R.id.tv_title_synoanto)));
    }

    @Test
    public void vocabularyTabLeftAtOnceWhileOffline() {
        // Set directly because this activity is built without a tile click, which is what sets it
        // otherwise.
        IeltsViewModel.SWITCH_MODE = EContentType.IELTS_LISTENING_PRACTICE_TEST;
        ActivityController<IeltsActivity> controller = Robolectric.buildActivity(IeltsActivity.class).setup();
        clickRow(controller.get(), 0);
        ConnectivityManager cm = (ConnectivityManager) AppStart.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the row is opened, so only the vocabulary tab meets the
        // offline state.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((ViewPager2) screen(controller.get()).getView().findViewById(R.id.view_pager2)).setCurrentItem(2, false);
        AppStart.idle();
        // The screen is left before the tab's first load, which is 100 ms away.
        controller.pause().stop().destroy();
        // There is no assertion: the test passes if teardown and any work still queued after it
        // run without throwing.
        AppStart.waitFor(() -> true);
    }

    @Test
    public void backFromATestAsksToEndIt() {
        IeltsActivity ielts = open(EContentType.IELTS_LISTENING_PRACTICE_TEST, R.id.ll_practice_test);
        clickRow(ielts, 0);
        ielts.onBackPressed();
        // Back shows the end-test sheet. Continue leaves the detail screen in place.
        endTestSheetClick(ielts, R.id.tv_continue_test);
        assertTrue(screen(ielts) instanceof IeltsDetailFragment);

        ielts.onBackPressed();
        endTestSheetClick(ielts, R.id.tv_end_test);
        // Ending the test returns to the list, which may take several looper passes, hence the
        // poll.
        AppStart.waitFor(() -> screen(ielts) instanceof IeltsListFragment);
    }

    @Test
    public void proAndRewardTestsStayClosedToAFreeUser() {
        IeltsActivity ielts = open(EContentType.IELTS_LISTENING_PRACTICE_TEST, R.id.ll_practice_test);
        // Row 2 answers with the Premium function dialog and row 3 with a ProContentFragment. In
        // both cases the list stays on screen.
        clickRow(ielts, 2);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("Premium function", text(upgrade.getWindow().getDecorView(), R.id.alertTitle));
        // Dismissed so the dialog does not stay over the list for the following taps.
        upgrade.dismiss();
        clickRow(ielts, 3);
        assertTrue(ielts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProContentFragment));
        assertTrue(screen(ielts) instanceof IeltsListFragment);

        // A Pro part of a Free full test is gated by its own tag, which its row shows.
        IeltsActivity fullTests = open(EContentType.IELTS_FULL_TEST, R.id.rl_full_test);
        clickRow(fullTests, 3);
        // Row 3 of the full-test list shows the Pro tag that gates it.
        assertEquals("Pro", text(rows(fullTests).findViewHolderForAdapterPosition(3).itemView, R.id.tv_pro_tag));
        assertEquals("Premium function", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle));
        assertTrue(screen(fullTests) instanceof IeltsFullTestListFragment);
    }

    @Test
    public void listScreensShowTheServerRows() {
        // Each mode's row count and first row name. A tile of 0 marks modes that have no tile on
        // the listening page.
        assertRows(open(EContentType.IELTS_LISTEN_AND_WRITE, R.id.ll_listen_and_write), 1, "Dictation: at the library");
        assertRows(open(EContentType.IELTS_LISTENING_PRACTICE_TEST, R.id.ll_practice_test), 4, "Booking a hotel room");
        assertRows(open(EContentType.IELTS_LESSON, R.id.ll_lesson), 2, "Understanding the four sections");
        assertRows(open(EContentType.IELTS_TIP, R.id.ll_tips), 2, "Read the questions first");
        assertRows(open(EContentType.IELTS_FULL_TEST, R.id.rl_full_test), 5, "Listening Full Test 1");
        // 14 rows, the same number of band scores the listening test finds stored.
        assertRows(open(EContentType.IELTS_BAND_SCORE, 0), 14, "Band 9.0");
        assertRows(open(EContentType.IELTS_SENTENCE_STRUCTURE, 0), 2, "Not only ... but also");
        assertRows(open(EContentType.IELTS_SYNO_ANTO, 0), 4, "reserve");
    }

    @Test
    public void paraphraseHubOpensATechnique() {
        IeltsActivity ielts = open(EContentType.IELTS_PARAPHASE, 0);
        screen(ielts).getView().findViewById(R.id.ll_paraphrase_lesson).performClick();
        // The lesson list loads into rv_ielts_paraphase, which rows also searches, and it is
        // polled until both techniques are bound.
        AppStart.waitFor(() -> rows(ielts).getAdapter().getItemCount() == 2);
        clickRow(ielts, 1);
        IeltsParaphaseDetailFragment detail = (IeltsParaphaseDetailFragment) screen(ielts);
        assertEquals("Paraphrase Technique #2", text(detail.getView(), R.id.tv_name));

        // A word selected in the text opens the tap-to-translate sheet.
        MyWebView original = detail.getView().findViewById(R.id.mwv_original);
        // Calling the web view's WebAppInterface directly does what the page's script does when a
        // word is selected.
        original.new WebAppInterface().callback("expensive");
        AppStart.idle();
        assertTrue(ielts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomSheetFragment));
    }

    @Test
    public void synonymDetailLooksTheWordUp() {
        IeltsActivity ielts = open(EContentType.IELTS_SYNO_ANTO, 0);
        clickRow(ielts, 0);
        SynoAntoDetailFragment detail = (SynoAntoDetailFragment) screen(ielts);
        assertEquals("reserve", text(detail.getView(), R.id.tv_word));
        detail.getView().findViewById(R.id.tv_look_up).performClick();
        AppStart.idle();
        Intent lookUp = shadowOf(ielts).getNextStartedActivity();
        assertEquals(LookUpActivity.class.getName(), lookUp.getComponent().getClassName());
        assertEquals("reserve", lookUp.getStringExtra("KEY_WORD"));
    }

    /** IeltsActivity in the given mode: through the listening page's tile, or (no tile) as other callers start it. */
    private IeltsActivity open(EContentType mode, int tile) {
        // Android resource ids are never 0, so 0 safely means "no tile".
        if (tile != 0) {
            page().getView().findViewById(tile).performClick();
            // The tile click itself sets SWITCH_MODE, so mode is not used on this path.
            return AppStart.next(main, IeltsActivity.class);
        }
        IeltsViewModel.SWITCH_MODE = mode;
        return Robolectric.buildActivity(IeltsActivity.class).setup().get();
    }

    private void assertRows(IeltsActivity ielts, int count, String firstName) {
        // rows is null until the list screen has a view, so the null check comes before the count.
        AppStart.waitFor(() -> rows(ielts) != null && rows(ielts).getAdapter().getItemCount() == count);
        // A holder for position 0 exists only once the list has been laid out.
        AppStart.waitFor(() -> rows(ielts).findViewHolderForAdapterPosition(0) != null);
        assertEquals(firstName, text(rows(ielts).findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }

    private void clickRow(IeltsActivity ielts, int position) {
        // Off-screen positions have no view holder, so the test scrolls and then waits for the
        // holder to be bound before clicking.
        AppStart.waitFor(() -> rows(ielts) != null && rows(ielts).getAdapter().getItemCount() > position);
        rows(ielts).scrollToPosition(position);
        AppStart.waitFor(() -> rows(ielts).findViewHolderForAdapterPosition(position) != null);
        rows(ielts).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppStart.idle();
    }

    private void endTestSheetClick(IeltsActivity ielts, int id) {
        // Runs the main looper 300 ms ahead before searching for the end-test sheet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The sheet is a child fragment one level below the activity's fragments. get() throws if
        // no IeltsEndTestFragment is found, which fails the test.
        Fragment sheet = ielts.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof IeltsEndTestFragment).findFirst().get();
        sheet.getView().findViewById(id).performClick();
        AppStart.idle();
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Fragment screen(IeltsActivity ielts) {
        NavHostFragment host = (NavHostFragment) ielts.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The first child of the NavHostFragment is taken as the current destination screen.
        return host.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Returns the first rv_list found, or else the first rv_ielts_paraphase. It is null while the
     * screen has no view or has neither list.
     */
    private static RecyclerView rows(IeltsActivity ielts) {
        View view = screen(ielts).getView();
        List<View> lists = view == null ? new ArrayList<>() : views(view, R.id.rv_list);
        lists.addAll(view == null ? new ArrayList<>() : views(view, R.id.rv_ielts_paraphase));
        return lists.isEmpty() ? null : (RecyclerView) lists.get(0);
    }

    /**
     * Returns null when the id is absent. A non-TextView with that id would throw a
     * ClassCastException.
     */
    private static String text(View root, int id) {
        List<View> found = views(root, id);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    /** The views with this id under root (a test's sections sit in several pages). */
    private static List<View> views(View root, int id) {
        // Pre-order walk: a root comes before its children, so get(0) is the first match in tree
        // order.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
