/*
 * Drives TopicsActivity's grammar section: picking exercises or tests from its home, the topic
 * list built from that type's file, answering a topic and reading the scored result, the list
 * keeping its type when a second screen opens the other list, and the upgrade dialog on a later
 * topic for a free user. The fragment in frame_topics is read after idling, and RecyclerViews are
 * measured and laid out by hand so their rows can be found and clicked. Some tests lower the
 * static question count per topic to get more topics out of the small files, and @After restores
 * it.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.AppStart;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test.TopicsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test.TopicsFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.TopicItemFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.result.ResultRVFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Grammar exercises and tests, from TopicsActivity (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class GrammarTopicsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own freshly set-up
     * TopicsActivity.
     */
    private final TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();

    private Fragment shown() {
        // Idling commits pending fragment transactions, so the fragment returned is the one the
        // last click or back press asked for.
        AppStart.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_topics);
    }

    private String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Opens the topic list of a type from the home and returns its laid-out list. */
    private RecyclerView topics(int buttonId, String zone) {
        // The home button replaces the frame with a TopicsFragment whose title names the type.
        activity.findViewById(buttonId).performClick();
        Fragment fragment = shown();
        assertTrue(fragment instanceof TopicsFragment);
        assertEquals(zone, text(fragment, R.id.tv_fragment_title));
        return laidOut(fragment.requireView().findViewById(R.id.rv_grammar_test));
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Under Robolectric a RecyclerView creates no rows until it is measured and laid out; a
        // fixed 1080 by 5000 pixel area leaves room for enough rows that positions such as 10 have
        // view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        // Works only for rows that layout has created; a position outside them has no view holder.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The shipped files are small: three questions a topic give them eleven and two topics. */
    private static void smallTopics() {
        // The field is static and shared by every screen, which is why @After sets it back.
        TopicsFragment.QUESTION_NUMBER_PER_TOPIC = 3;
    }

    @After
    public void restoreTopicSize() {
        // Resets to 50 so a lowered value cannot change the topic counts in later tests.
        TopicsFragment.QUESTION_NUMBER_PER_TOPIC = 50;
    }

    @Test
    public void eachTypeListsTopicsOfItsFile() {
        RecyclerView exercises = topics(R.id.btn_exercises, "Exercises Zone");
        // At fifty questions a topic, the exercises file forms a single topic that holds all 33
        // questions.
        assertEquals(1, exercises.getAdapter().getItemCount());
        assertEquals("33 questions", ((TextView) exercises.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count)).getText().toString());
        tap(exercises, 0); // the last (here only) topic is shorter than fifty questions
        assertTrue(shown() instanceof TopicItemFragment);
        // Two back presses leave the topic and then its list, returning to the home where the test
        // button is.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        smallTopics();
        // With three questions a topic, the test file is split into two topics.
        assertEquals(2, topics(R.id.btn_test, "Test Zone").getAdapter().getItemCount());
    }

    @Test
    public void aTopicListKeepsItsKindBesideAnotherScreensList() {
        topics(R.id.btn_exercises, "Exercises Zone");
        // The second activity opens the test list, so a list that shared its type with other
        // screens would now show tests.
        TopicsActivity other = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        other.findViewById(R.id.btn_test).performClick();
        AppStart.idle();
        // Back from a topic, the first screen's list is built again: still the exercises.
        tap(laidOut(shown().requireView().findViewById(R.id.rv_grammar_test)), 0);
        assertTrue(shown() instanceof TopicItemFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back on the first screen the list is rebuilt and still shows exercises, 33 questions in
        // its only topic.
        assertEquals("Exercises Zone", text(shown(), R.id.tv_fragment_title));
        assertEquals("33 questions", ((TextView) laidOut(shown().requireView().findViewById(R.id.rv_grammar_test))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void answeringATopicShowsScoreAndEachAnswer() {
        smallTopics();
        tap(topics(R.id.btn_exercises, "Exercises Zone"), 0);
        Fragment item = shown();
        assertTrue(item instanceof TopicItemFragment);
        // With three questions a topic, the first topic is titled Exercises 1.
        assertEquals("Exercises 1", text(item, R.id.tv_fragment_title));
        for (String option : new String[]{"goes", "play", "saw"}) {
            // The options are looked up again on each round, since answering one question moves to
            // the next and changes the buttons.
            ViewGroup options = item.requireView().findViewById(R.id.ll_options);
            for (int i = 0; i < options.getChildCount(); i++) {
                TextView button = (TextView) options.getChildAt(i);
                if (button.getText().toString().equals(option)) button.performClick();
            }
        }
        Fragment result = shown();
        assertTrue(result instanceof ResultRVFragment);
        // Of the three answers given, only the second is wrong, so the score is 2 of 3.
        assertEquals("Score: 2/3", text(result, R.id.tv_score));
        // Position 1 is the second question's row, which shows the wrong answer marked with a
        // cross together with the right one.
        View wrong = laidOut(result.requireView().findViewById(R.id.rv_result)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("\u2718 Your answer: play", ((TextView) wrong.findViewById(R.id.tv_your_answer)).getText().toString());
        assertEquals("Right answer: are playing", ((TextView) wrong.findViewById(R.id.tv_right_answer)).getText().toString());
        // Back from the result leads to the topic list, not to the questions.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown() instanceof TopicsFragment);
    }

    @Test
    public void freeUserGetsUpgradeDialogOnTopicEleven() {
        smallTopics();
        // Position 10 is topic eleven, which exists only with the lowered size; a free user gets
        // the upgrade dialog and stays on the topic list.
        tap(topics(R.id.btn_exercises, "Exercises Zone"), 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(shown() instanceof TopicsFragment);
    }
}
