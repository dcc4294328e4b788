/*
 * Robolectric tests of the IELTS hub tab of MainScreen and the screens it leads to: lessons with
 * tap-to-translate, vocabulary topics with flashcards and a quiz, pro locks, writing full test
 * samples, the word catalogue, the text assistant, and the drawing of the slider's dots. Each test
 * reaches its screen through helpers that open MainScreen through AppStart, select the IELTS hub
 * bottom navigation item, tap a tile or a slider page, and take the started activity with
 * AppStart.next. Several tests set static fields to null and rebuild an activity with
 * AppStart.restored, to check that the screen recovers its state without those statics. row
 * measures and lays out a RecyclerView at a fixed size so the asked position has a bound view
 * holder, and find walks the whole fragment tree.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.MainScreen.LearnVocabActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.ProContentFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant.IeltsAssistantHomeActivity;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.english_hub.vocab.VocabHubActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.grammar.WebViewActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.speaking.SectionIeltsSpeakingAnswerFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.vocab.DetailIeltsVocabListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub.IeltsFullTest4SkillsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub.IeltsTestContainerActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.lesson_list.LessonDetailActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.VocabCheckActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.topic.WordTopicRVFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.word.WordRVFragment2;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.SentenceByBand57Fragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.VocabByBand57Fragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.fulltest.WritingFullTestDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The IELTS hub tab of MainScreen and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class IeltsHubTest {
    /**
     * Holds the most recent MainScreen opened by openHubTile, openSlide or sliderDotsFitTheirRow.
     */
    private MainScreen main;

    @Test
    public void lessonOpensInTheReader() {
        IeltsTestContainerActivity skills = openHubTile(R.id.ll_essential_skills, IeltsTestContainerActivity.class);
        // clickEntry taps the entry whose label matches exactly in the container's list of
        // entries.
        clickEntry(skills, "Writing lessons");
        LessonActivity lessons = AppStart.next(skills, LessonActivity.class);
        clickRow(lessons, 0);
        // The lesson list is shown again when the screen is rebuilt.
        lessons = AppStart.restored(lessons);
        // Read after the rebuild, this shows that the restored screen is back on the lesson list.
        assertEquals("Describing a line graph", text(lessons, R.id.tv_title));
        clickRow(lessons, 0);
        LessonDetailActivity detail = AppStart.next(lessons, LessonDetailActivity.class);
        assertEquals("Task 1 basics", text(detail, R.id.tv_main_topic));
        assertEquals("Describing a line graph", text(detail, R.id.tv_title));
        MyWebView content = detail.findViewById(R.id.wv_content);
        // The shadow records the last HTML loaded; the test expects the word to appear in bold.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<b>rise</b>"));
        // tapMeaning calls the page's JavaScript bridge directly, so the bottom sheet shows the
        // meaning without a real tap in the page.
        assertEquals("tăng lên; (danh từ) sự tăng lên", tapMeaning(detail, content, "rise"));
    }

    @Test
    public void wordListTapOpensTheTranslatingSheet() {
        LessonActivity vocab = openVocabularyTopics();
        clickRow(vocab, 0);
        // The flashcard tile replaces the fragment in frame_lesson with the word list, which the
        // next line checks.
        vocab.findViewById(R.id.ll_container_flashcard).performClick();
        AppStart.idle();
        assertTrue(screen(vocab) instanceof WordRVFragment2);
        RecyclerView words = screen(vocab).getView().findViewById(R.id.recyclerView);
        // The test expects the meaning text to quote the tapped phrase.
        assertTrue(tapMeaning(vocab, row(words, 0).findViewById(R.id.wv_meaning), "ô nhiễm").contains("\"ô nhiễm\""));
    }

    @Test
    public void topicQuizCountsRightAndWrongPicks() {
        LessonActivity vocab = openVocabularyTopics();
        clickRow(vocab, 0);
        assertEquals("Environment", text(vocab, R.id.tv_topic));
        // The topic holds four words, so the quiz asks four questions.
        assertEquals("4 words", text(vocab, R.id.tv_size));
        vocab.findViewById(R.id.ll_container_quiz).performClick();
        VocabCheckActivity quiz = AppStart.next(vocab, VocabCheckActivity.class);
        // The picks go right, wrong, right, right. After two picks the score reads one right and
        // one wrong; after four the total is 3 of 4.
        pick(quiz, true);
        pick(quiz, false);
        assertEquals("Right: 1  Wrong: 1", text(quiz, R.id.tv_score));
        pick(quiz, true);
        pick(quiz, true);
        assertEquals("Your score: 3/4", text(quiz, R.id.tv_question));
    }

    @Test
    public void freeUserOnProTopicGetsTheOfferAndNoTopic() {
        LessonActivity vocab = openVocabularyTopics();
        clickRow(vocab, 1);
        // The offer fragment is looked up by its tag exactly as written.
        ProContentFragment offer = (ProContentFragment) vocab.getSupportFragmentManager().findFragmentByTag("DUDU_LessonActivity");
        assertNotNull(offer);
        // Declining the offer must leave frame_lesson on the topic list and not open the locked
        // topic.
        offer.getView().findViewById(R.id.tv_negative).performClick();
        AppStart.idle();
        assertTrue(screen(vocab) instanceof WordTopicRVFragment);
    }

    @Test
    public void writingFullTestSampleOpensForProOnly() {
        WritingFullTestDetailActivity test = openWritingFullTest();
        // As a free user, tapping the sample must open a dialog and start no activity.
        test.findViewById(R.id.rl_recording_1).performClick();
        AppStart.idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(test).getNextStartedActivity());

        // After the purchase the screen is opened again so that it reads the new pro state.
        AppStart.buyPro();
        test = openWritingFullTest();
        // A restored process has lost the statics; the detail screen still knows its test.
        String name = text(test, R.id.tv_name);
        // Once the static is cleared, the rebuilt screen can only get the test name from its own
        // saved state or intent.
        WritingFullTestDetailActivity.writingFullTestModel = null;
        test = AppStart.restored(test);
        assertEquals(name, text(test, R.id.tv_name));
        test.findViewById(R.id.rl_recording_1).performClick();
        IeltsActivity ielts = AppStart.next(test, IeltsActivity.class);
        AppStart.waitFor(() -> ielts.findViewById(R.id.view_pager2) != null);
        // A sample whose band 7 answer is not written opens all the same.
        IeltsGlobalValues.sSelectedSpeakingModel.writingAnalysisModel.answer_band7 = null;
        ((ViewPager2) ielts.findViewById(R.id.view_pager2)).setCurrentItem(1, false);
        AppStart.waitFor(() -> find(ielts, SentenceByBand57Fragment.class) != null);
        RecyclerView sentences = find(ielts, SentenceByBand57Fragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals("Initially, used bottles are collected and transported to a recycling plant.",
                ((TextView) row(sentences, 0).findViewById(R.id.tv_sentence_band7)).getText().toString());

        // Rebuilt for a new process, which has lost the statics: the band 5/7 lists still hold
        // their rows, and the speaker of a sample with no item stays quiet.
        IeltsViewModel.sIeltsItem = null;
        IeltsGlobalValues.sSelectedSpeakingModel = null;
        // AppStart.restored rebuilds the activity after both statics above have been cleared.
        IeltsActivity again = AppStart.restored(ielts);
        AppStart.waitFor(() -> find(again, SentenceByBand57Fragment.class) != null && find(again, VocabByBand57Fragment.class) != null);
        assertTrue(((RecyclerView) find(again, VocabByBand57Fragment.class).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // No assert follows this click; the test passes if the click does not throw.
        find(again, SectionIeltsSpeakingAnswerFragment.class).getView().findViewById(R.id.iv_speaker).performClick();
    }

    @Test
    public void assistantFindsTheIeltsWordsOfTheText() {
        IeltsAssistantHomeActivity assistant = openHubTile(R.id.ll_assistant, IeltsAssistantHomeActivity.class);
        ((EditText) assistant.findViewById(R.id.et_text)).setText("Tourism brings pollution to every destination.");
        assistant.findViewById(R.id.tv_analyse).performClick();
        // The wait requires exactly three word rows, which also rules out repeated words.
        AppStart.waitFor(() -> texts(assistant.findViewById(R.id.frame_vocab), R.id.tv_word).size() == 3);
        List<String> words = texts(assistant.findViewById(R.id.frame_vocab), R.id.tv_word);
        // The lists are compared as sets because the order of the rows is not fixed.
        assertEquals(Set.of("tourism", "pollution", "destination"), Set.copyOf(words));
        assertEquals("Found 3 common words in IELTS", text(assistant, R.id.tv_item_count));

        // Its view built again, as on a return from the back stack, the list holds each word once.
        Fragment list = find(assistant, DetailIeltsVocabListFragment.class);
        // commitNow detaches and then reattaches the fragment at once, which destroys and
        // recreates its view.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
        // The count must still be three after the view is rebuilt.
        assertEquals("Found 3 common words in IELTS", text(assistant, R.id.tv_item_count));
    }

    @Test
    public void hubCatalogueLocksPaidEntriesUntilBought() {
        VocabHubActivity hub = openVocabHub();
        RecyclerView rows = hub.findViewById(R.id.recyclerView);
        // Row 0 is free, so its lock is hidden; row 3 is paid, so its lock shows.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_lock).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.tv_lock).getVisibility());
        row(rows, 3).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The locked row opens a dialog and starts no activity.
        assertNull(shadowOf(hub).getNextStartedActivity());

        AppStart.buyPro();
        hub = openVocabHub();
        rows = hub.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, row(rows, 3).findViewById(R.id.tv_lock).getVisibility());
        // After the purchase, rows 3 and 4 both show no lock.
        assertEquals(View.GONE, row(rows, 4).findViewById(R.id.tv_lock).getVisibility());
        row(rows, 3).performClick();
        WebViewActivity roots = AppStart.next(hub, WebViewActivity.class);
        // The started intent carries the HTML in its KEY_CONTENT extra.
        assertTrue(roots.getIntent().getStringExtra("KEY_CONTENT").startsWith("<h2>Roots and affixes"));
        roots = AppStart.restored(roots);
        // The rebuilt screen's web view must load the same HTML again.
        assertTrue(shadowOf((MyWebView) roots.findViewById(R.id.wv_main)).getLastLoadDataWithBaseURL().data.startsWith("<h2>Roots and affixes"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sliderDotsFitTheirRow() {
        main = AppStart.toMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_ielts_hub);
        AppStart.idle();
        View dots = main.findViewById(R.id.dotIndicator);
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        // Each sum adds the alpha of every pixel in one row; for a bitmap 10 px tall those rows
        // are 0, 5 and 9.
        int top = 0, middle = 0, bottom = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            top += Color.alpha(bitmap.getPixel(x, 0));
            middle += Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2));
            bottom += Color.alpha(bitmap.getPixel(x, bitmap.getHeight() - 1));
        }
        // Alpha in the middle row means the dots are drawn.
        assertTrue(middle > 0);
        // Zero alpha in the first and last rows means no dot reaches the edges, so none is cut off
        // by the row's height.
        assertEquals(0, top + bottom);
    }

    private <T extends Activity> T openHubTile(int tile, Class<T> expected) {
        // AppStart.toMainScreen opens a new MainScreen each time, and the field keeps the latest
        // one.
        main = AppStart.toMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_ielts_hub);
        AppStart.idle();
        main.findViewById(tile).performClick();
        return AppStart.next(main, expected);
    }

    /** Taps the hub slide of the given title. */
    private <T extends Activity> T openSlide(String title, Class<T> expected) {
        main = AppStart.toMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_ielts_hub);
        AppStart.idle();
        // Only the first three slides are tried. Each is made current and laid out, then read
        // through the pager's inner RecyclerView, which is its child at index 0.
        ViewPager2 slider = main.findViewById(R.id.viewPager2);
        for (int i = 0; i < 3; i++) {
            slider.setCurrentItem(i, false);
            AppStart.idle();
            RecyclerView pages = (RecyclerView) slider.getChildAt(0);
            View page = pages.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())) {
                page.performClick();
                return AppStart.next(main, expected);
            }
        }
        // Reached when none of the three slides has the wanted title.
        throw new AssertionError("no slide " + title);
    }

    private LessonActivity openVocabularyTopics() {
        IeltsTestContainerActivity skills = openHubTile(R.id.ll_essential_skills, IeltsTestContainerActivity.class);
        clickEntry(skills, "Vocabulary by topic");
        return AppStart.next(skills, LessonActivity.class);
    }

    private WritingFullTestDetailActivity openWritingFullTest() {
        IeltsFullTest4SkillsActivity fullTests = openSlide("IELTS Full Test", IeltsFullTest4SkillsActivity.class);
        // The first full test row is expected to be a writing test, opening
        // WritingFullTestDetailActivity.
        RecyclerView rows = fullTests.findViewById(R.id.rv_reading_full_test);
        row(rows, 0).performClick();
        return AppStart.next(fullTests, WritingFullTestDetailActivity.class);
    }

    private VocabHubActivity openVocabHub() {
        LearnVocabActivity learn = openSlide("Academic vocabulary", LearnVocabActivity.class);
        RecyclerView cards = learn.findViewById(R.id.rv_word_learning);
        // Goes through every card and taps the first one whose extra title starts with
        // "Essential".
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View card = row(cards, i);
            if (((TextView) card.findViewById(R.id.tv_title_extra)).getText().toString().startsWith("Essential")) {
                card.performClick();
                return AppStart.next(learn, VocabHubActivity.class);
            }
        }
        throw new AssertionError("no essential words card");
    }

    /** Taps the word in the MyWebView; returns what the tap-to-translate sheet shows for it. */
    private static String tapMeaning(FragmentActivity activity, MyWebView webView, String word) {
        // The inner-class syntax creates the bridge object tied to this web view; calling callback
        // directly copies what the page script does on a tap.
        webView.new WebAppInterface().callback(word);
        // The sheet is filled in later, so the wait lasts until its meaning text is not empty.
        AppStart.waitFor(() -> sheetMeaning(activity).length() > 0);
        return sheetMeaning(activity);
    }

    private static String sheetMeaning(FragmentActivity activity) {
        BottomSheetFragment sheet = (BottomSheetFragment) find(activity, BottomSheetFragment.class);
        // Returns an empty string when the sheet or its dialog does not exist yet, so callers can
        // poll it.
        return sheet == null || sheet.getDialog() == null ? "" : ((TextView) sheet.getDialog().findViewById(R.id.tv_meaning)).getText().toString();
    }

    private static void pick(VocabCheckActivity quiz, boolean right) {
        String word = text(quiz, R.id.tv_question);
        String meaning = null;
        // Finds the correct meaning of the word shown in the vocabulary data; it stays null if the
        // word is not found.
        for (WordModel w : LessonActivity.readVocabData(AppStart.context())) if (w.getWord().equals(word)) meaning = w.getMeaning();
        int[] ids = {R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_answer_3, R.id.tv_answer_4};
        for (int id : ids) {
            TextView answer = quiz.findViewById(id);
            // Comparing the match result with the flag picks the correct answer when the flag is
            // true, and otherwise the first visible wrong one.
            if (answer.getVisibility() == View.VISIBLE && answer.getText().toString().equals(meaning) == right) {
                answer.performClick();
                return;
            }
        }
        // Reached when no visible answer fits, for example when the meaning is null and a right
        // pick is asked for.
        throw new AssertionError("no answer to pick");
    }

    private static void clickEntry(Activity activity, String label) {
        ViewGroup entries = activity.findViewById(R.id.ll_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child of the entries container is cast to TextView, so the container is
            // expected to hold only text entries.
            TextView entry = (TextView) entries.getChildAt(i);
            if (entry.getText().toString().equals(label)) {
                entry.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static void clickRow(LessonActivity activity, int position) {
        // Idling first lets any pending fragment change into frame_lesson finish before its list
        // is read.
        AppStart.idle();
        RecyclerView rows = screen(activity).getView().findViewById(R.id.rv_ielts_test_reading);
        row(rows, position).performClick();
        AppStart.idle();
    }

    private static View row(RecyclerView rows, int position) {
        AppStart.idle();
        // The list is measured at 1080 px wide and up to 5000 px tall, then laid out, so that
        // holders are bound for positions that fit. A position beyond that gives a null holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment screen(FragmentActivity activity) {
        // The screen is whatever fragment currently sits in frame_lesson.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_lesson);
    }

    private static Fragment find(FragmentActivity activity, Class<?> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // Fragments are checked in the order the list grows, and each one's children are appended
        // after it is checked. The first instance found is returned, or null if there is none.
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // The root itself is checked too, and the texts are collected depth first in child order.
        if (root.getId() == id && root instanceof TextView) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
