/*
 * Practice tab: shows the lesson's sentences one per page in a vertical ViewPager2 with a cube
 * transition, plus previous and next buttons. On each page the user can play the sentence, which
 * sets selectedSentence, or record speech. Recording marks the sentence as speaking and starts a
 * SpeechRecognizerManager, whose callbacks write recognized text into sentence.userSpeech and
 * redraw that page. A second path, startSpeechRecognition, launches the system recognizer activity
 * with request code 11, and onActivityResult shows its first result.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.sentence.Sentence;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.sentence.SentenceListAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;
import com.dranovo.englishvietnamesedictionary.utility.anims.CubeOutPageTransformer;
import com.dranovo.englishvietnamesedictionary.utility.speechrecognition.SpeechRecognizerManager;

import java.util.ArrayList;

public class SectionPracticeFragment extends SectionBaseFragment {

    private static final String TAG = "DUDU_SectionPracticeFragment";
    ViewPager2 vp2_practice;
    SentenceListAdapter adapter;

    RelativeLayout rl_previous, rl_next;

    ListeningViewModel viewModel;
    /**
     * Replaced on every record tap; the field keeps only the latest manager.
     */
    SpeechRecognizerManager speechRecognizerManager;

    public SectionPracticeFragment() {
        setName("Practice");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_practice, container, false);
        vp2_practice = view.findViewById(R.id.vp2_practice);
        rl_previous = view.findViewById(R.id.rl_previous);
        rl_next = view.findViewById(R.id.rl_next);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is taken from the activity scope so that the sentences and
        // selectedSentence are shared with other fragments of the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningViewModel.class);

        adapter = new SentenceListAdapter(getContext(), new ArrayList<>());
        adapter.setViewType(2);
        adapter.setClickListener(new SentenceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Sentence sentence) {
                viewModel.selectedSentence.setValue(sentence);
            }

            @Override
            public void onViewClick(View view, int position) {
                Sentence sentence = adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.rl_play) {
                    viewModel.selectedSentence.setValue(sentence);
                } else if (viewId == R.id.rl_record) {
                    // The placeholder text and speaking flag stay visible on the page until
                    // onResults replaces them.
                    sentence.userSpeech = "LISTENING...";
                    sentence.isUserSpeaking = true;
                    adapter.notifyItemChanged(position);

                    // The callbacks capture this tap's sentence and position, so results are
                    // written to the page where recording began even if the user has paged away.
                    speechRecognizerManager = new SpeechRecognizerManager(getContext(), new SpeechRecognizerManager.onResultsReady() {
                        @Override
                        public void onResults(ArrayList<String> result) {
                            String resultStr = "";
                            // All hypotheses are joined with no separator; for example, ["hello",
                            // "hallo"] becomes "hellohallo".
                            for (String res : result) {
                                resultStr += res;
                            }
                            Toast.makeText(getContext(), "results: " + resultStr, Toast.LENGTH_SHORT).show();
                            sentence.userSpeech = "" + resultStr;
                            sentence.isUserSpeaking = false;
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onStreamingResult(ArrayList<String> result) {
                            // Partial results update the shown text while isUserSpeaking stays
                            // true; only onResults clears it.
                            String resultStr = "";
                            for (String res : result) {
                                resultStr += res;
                            }
                            Log.d(TAG, "onStreamingResult: " + resultStr);
                            sentence.userSpeech = "" + resultStr;
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onEndOfSpeech() {
                            Toast.makeText(getContext(), "onEndOfSpeech", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onWordSelected(String word) {
                getViewModel().selectedWord.postValue(word);
            }
        });
        vp2_practice.setAdapter(adapter);
        vp2_practice.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        vp2_practice.setPageTransformer(new CubeOutPageTransformer());
        adapter.updateTopicList(viewModel.getSentences());

        rl_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager2 clamps the target index to the valid range, so pressing previous on
                // the first page, or next on the last, leaves the page unchanged.
                vp2_practice.setCurrentItem(vp2_practice.getCurrentItem() - 1);
            }
        });
        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp2_practice.setCurrentItem(vp2_practice.getCurrentItem() + 1);
            }
        });
    }

    /**
     * Asks the system recognizer for AMR audio along with the text and starts it with request code
     * 11, which onActivityResult checks.
     */
    public void startSpeechRecognition() {
        Intent intent
                = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(
                "android.speech.extra.GET_AUDIO_FORMAT",
                "audio/AMR");

        //get audio data
        intent.putExtra("android.speech.extra.GET_AUDIO", true);

        // start the activity
        startActivityForResult(intent, 11);

    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data)
    {
        // Only a successful result for request 11 is handled; EXTRA_RESULTS holds the candidate
        // texts, and only the first is shown.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                Toast.makeText(getContext(), result.get(0), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
