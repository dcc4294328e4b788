/*
 * Shows one topic's image, name and word count and offers two ways to study it. newInstance stores
 * the word list and drawable id only in fields, and initUI reads them when the view is built. A
 * tap on the quiz row passes the list to VocabCheckActivity through its static allWords field,
 * then starts that activity. A tap on the flashcard row asks the host, via ISwitchFragment, to
 * show WordRVFragment2 with the same list and image. onResume resets the LessonActivity background
 * on every return to this screen.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.topicdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.VocabCheckActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.word.WordRVFragment2;

import java.util.List;

public class WordTopicItemDetailFragment extends Fragment {

    View root;
    LinearLayout ll_container_quiz, ll_container_flashcard;

    ImageView iv_topic;
    TextView tv_topic, tv_size;

    List<WordModel> mData;

    ISwitchFragment mISwitchFragment;

    /**
     * 0 means no image was given, and initUI then leaves the layout's default picture.
     */
    int imageRes;

    private static final String TAG = "DUDU_LessonActivity";

    public static WordTopicItemDetailFragment newInstance(List<WordModel> words,int imageRes) {
        WordTopicItemDetailFragment wordTopicItemDetailFragment = new WordTopicItemDetailFragment();

        wordTopicItemDetailFragment.mData = words;
        wordTopicItemDetailFragment.imageRes = imageRes;
        return wordTopicItemDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_word_topic_itemdetail, container, false);
        initUI();
        return root;
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        // Throws ClassCastException if the host activity does not implement ISwitchFragment.
        mISwitchFragment = (ISwitchFragment) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Change background
        LessonActivity lessonActivity = (LessonActivity) getActivity();
        // The cast above fails in any host other than LessonActivity. The null check only covers a
        // detached fragment, and the background is re-applied on each resume.
        if (lessonActivity != null) lessonActivity.setRootBackgroundColor(R.color.color_dark_theme_background_grey);

    }

    public void initUI() {

        tv_topic = root.findViewById(R.id.tv_topic);
        tv_size = root.findViewById(R.id.tv_size);
        iv_topic = root.findViewById(R.id.iv_topic);

        // 0 is never a valid resource id, and getDrawable throws for an unknown id, so the lookup
        // is skipped.
        if(imageRes != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), imageRes, requireContext().getTheme());
            if (drawable != null) {
                iv_topic.setImageDrawable(drawable);
            }
        }

        // The name comes from the first word, so all words are expected to share one topic. A list
        // of 25 words shows "25 words". A null or empty list leaves both texts at their layout
        // defaults.
        if (mData != null && mData.size() > 0) {
            tv_topic.setText(mData.get(0).getTopic());
            tv_size.setText(String.format("%d words", mData.size()));
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both rows, and the tapped view's id selects the action.
                int id = view.getId();
                processClick(id);
            }
        };

        ll_container_quiz = root.findViewById(R.id.ll_container_quiz);
        ll_container_quiz.setOnClickListener(onClickListener);

        ll_container_flashcard = root.findViewById(R.id.ll_container_flashcard);
        ll_container_flashcard.setOnClickListener(onClickListener);
    }

    private void processClick(int id) {
        switch (id) {
            case (R.id.ll_container_quiz): {
                // allWords is set before startActivity so the list is in place when the activity
                // starts. Only the reference is stored; the list is not copied.
                VocabCheckActivity.allWords = mData;
                Intent intent = new Intent(getActivity(), VocabCheckActivity.class);
                startActivity(intent);
                break;
            }
            case (R.id.ll_container_flashcard): {
                // If the fragment is not attached to an ISwitchFragment host, the flashcard tap is
                // ignored.
                if (mISwitchFragment != null) {
                    WordRVFragment2 wordRVFragment2 = WordRVFragment2.newInstance(mData,imageRes);
                    mISwitchFragment.switchFragment(wordRVFragment2, true);
                }
                break;
            }
        }
    }
}
