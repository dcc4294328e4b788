/*
 * Listening tab of the lesson detail. It shows the lesson's sentences as a list and highlights the
 * one whose start time the audio position has passed. It can also show the lesson transcript HTML
 * in a web view, and a toggle switches between the two views; lessons without a conversation show
 * only the transcript. Taps and text selections are written into the shared view model as
 * selectedSentence and selectedWord. The sentences field is shared by the adapter setup and the
 * playback observer, which flips isFocused flags on those objects and redraws rows by index.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.sentence.Sentence;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.sentence.SentenceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionListeningFragment extends SectionBaseFragment {

    private static final String TAG = "DUDU_SectionListeningFragment";

    ImageView iv_show_mode;
    TextView tv_show_mode;



    RecyclerView rv_sentence;
    SentenceListAdapter adapter;
    /**
     * The playback observer indexes this list and passes the same indices to
     * adapter.notifyItemChanged, so its order must match the adapter's rows.
     */
    List<Sentence> sentences;

    RelativeLayout rl_transcript;
    MyWebView mwv_transcript;//transcript, or paragraph mode

    /**
     * Passes the tab label to SectionBaseFragment.
     */
    public SectionListeningFragment() {
        setName("Listening");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_listening, container, false);
        rv_sentence = view.findViewById(R.id.rv_sentence);

        iv_show_mode = view.findViewById(R.id.iv_show_mode);
        tv_show_mode = view.findViewById(R.id.tv_show_mode);

        rl_transcript = view.findViewById(R.id.rl_transcript);
        mwv_transcript = view.findViewById(R.id.mwv_transcript);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer reads sentences, which is assigned further down; LiveData calls it only
        // once the view lifecycle is started, which happens after this method returns.
        observeViewModel();


        adapter = new SentenceListAdapter(getContext(), new ArrayList<>());
        adapter.setViewModel(getViewModel());
        // Every category except "Conversation" uses adapter view type 3; selectedCategory must
        // already hold a value here.
        if (!getViewModel().selectedCategory.getValue().name.equals("Conversation")) {
            adapter.setViewType(3);
        }
        adapter.setClickListener(new SentenceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Sentence sentence) {
                getViewModel().selectedSentence.setValue(sentence);
            }

            @Override
            public void onViewClick(View view, int position) {
                Sentence item = adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.rl_play) {
                    getViewModel().selectedSentence.setValue(item);
                } else if (viewId == R.id.rl_translate) {
                    Toast.makeText(getContext(), "Translate is for PRO user only. Please upgrade to use this function", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWordSelected(String word) {
                // postValue hands the word to the main thread; if several are posted before
                // dispatch, only the last is delivered.
                getViewModel().selectedWord.postValue(word);
            }
        });
        rv_sentence.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_sentence.setAdapter(adapter);

        sentences = getViewModel().getSentences();
        // Focus flags live on the Sentence objects from the view model and can survive from an
        // earlier view. A stale flag would make the playback observer stop early and keep the
        // wrong row highlighted.
        for (Sentence sentence : sentences) {
            sentence.isFocused = false;
            Log.d(TAG, "onViewCreated: sentence: " + sentence.sentence + "=====" + sentence.isFocused);
        }
        adapter.updateTopicList(sentences);



        mwv_transcript.setOnTextSelectListener(new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String selectedText) {
                // Selection callbacks from the web view may arrive at any time, so the view model
                // is checked before use.
                if (getViewModel() != null) {
                    getViewModel().selectedWord.postValue(selectedText);
                }
            }
        });

        Lesson lesson = getLesson();

        if (lesson != null)
            mwv_transcript.loadDataWithBaseURL("file:///android_asset/", lesson.transcript, "text/html", "utf-8",null);

        // A conversation that is null, empty or the literal text "null" marks a paragraph-only
        // lesson, so the toggle icon and list are hidden and only the transcript is shown.
        if (lesson != null && (lesson.conversation == null || lesson.conversation.isEmpty() || lesson.conversation.equals("null"))) {
            //paragraph -> no conversation part
            iv_show_mode.setVisibility(View.GONE);
            rv_sentence.setVisibility(View.GONE);
            rl_transcript.setVisibility(View.VISIBLE);
        } else {
            tv_show_mode.setText("Paragraph mode");
            iv_show_mode.setVisibility(View.VISIBLE);
            iv_show_mode.setImageResource(R.drawable.ic_library_books_black_24dp);
            rv_sentence.setVisibility(View.VISIBLE);
            rl_transcript.setVisibility(View.GONE);
        }

        iv_show_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current mode is read from the label text. "Paragraph mode" means the list is
                // showing, so a click switches to the transcript and relabels the control so the
                // next click comes back.
                if (tv_show_mode.getText().equals("Paragraph mode")) {
                    rv_sentence.setVisibility(View.GONE);
                    rl_transcript.setVisibility(View.VISIBLE);
                    tv_show_mode.setText("Conversation mode");
                    iv_show_mode.setImageResource(R.drawable.ic_format_list_bulleted_black_24dp);
                } else {
                    rv_sentence.setVisibility(View.VISIBLE);
                    rl_transcript.setVisibility(View.GONE);
                    tv_show_mode.setText("Paragraph mode");
                    iv_show_mode.setImageResource(R.drawable.ic_library_books_black_24dp);
                }
            }
        });
    }

    private void observeViewModel() {
        getViewModel().currentAudioPositionMiliSecs.observe(getViewLifecycleOwner(), currentAudioPositionMiliSecs -> {
            // Walks backwards from the last sentence. The first unfocused sentence whose start
            // time (seconds × 1000 ms) has passed takes the highlight, while meeting an already
            // focused, started sentence ends the search with no change. Example with start times
            // 0, 5 and 12 s at 6000 ms: index 2 (12000) is skipped, and index 1 (5000 ≤ 6000) is
            // focused. At 7000 ms, index 1 is already focused, so nothing is redrawn.
            if (currentAudioPositionMiliSecs != null) {
                Log.d(TAG, "observeViewModel: currentAudioPositionMiliSecs = " + currentAudioPositionMiliSecs);
                // highlight the last sentence that has started playing
                for (int t = sentences.size()-1; t >= 0; t--) {
                    Sentence sentence = sentences.get(t);
                    if (!sentence.isFocused) {
                        Log.d(TAG, "observeViewModel: currentAudioPositionMiliSecs = " + sentence.sentence);
                        if (currentAudioPositionMiliSecs >= (sentence.startTime)*1000) {
                            // All earlier highlights are cleared and their rows redrawn so that at
                            // most one sentence stays focused.
                            for (int f = 0; f < sentences.size(); f++) {
                                if (sentences.get(f).isFocused) {
                                    sentences.get(f).isFocused = false;
                                    adapter.notifyItemChanged(f);
                                }
                            }

                            sentences.get(t).isFocused = true;
                            Log.d(TAG, "observeViewModel: currentAudioPositionMiliSecs = " + "isFocused" + t + " start time: " + sentences.get(t).startTime);
                            adapter.notifyItemChanged(t);
                            // For the Conversation category the list scrolls to the row after the
                            // highlighted one when there is one, keeping the following line in
                            // view; otherwise it scrolls to the highlighted row itself.
                            if (getViewModel().selectedCategory.getValue().name.equals("Conversation") && t + 1 <= sentences.size() - 1) {
                                rv_sentence.scrollToPosition(t + 1);
                            } else {
                                rv_sentence.scrollToPosition(t);
                            }
                            Log.d(TAG, "observeViewModel: scrollToPosition: t: " + t);
                            // Stops after one change per position update.
                            break;
                        }
                    } else if (currentAudioPositionMiliSecs >= (sentence.startTime)*1000) {
                        // The focused sentence is still the last one started; a later one that
                        // was focused before a seek back is passed over.
                        break;
                    }
                }
            }
        });
    }


}
