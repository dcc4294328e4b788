/*
 * Lets the user speak freely about the lesson. A tap on the record view starts a speech recognizer
 * and shows what it hears, first as streaming partial results and then as the final result.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.speechrecognition.SpeechRecognizerManager;

import java.util.ArrayList;

/** Free speaking: the user retells the lesson and sees what the speech recognizer heard. */
public class SectionRecordingFragment extends SectionBaseFragment {
    TextView tv_record, tv_user_speech;

    public SectionRecordingFragment() {
        setName("Recording");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_recording, container, false);
        tv_record = view.findViewById(R.id.tv_record);
        tv_user_speech = view.findViewById(R.id.tv_user_speech);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new SpeechRecognizerManager is created on each tap, and the placeholder text stays
        // until a result arrives.
        tv_record.setOnClickListener(v -> {
            tv_user_speech.setText("LISTENING...");
            new SpeechRecognizerManager(getContext(), new SpeechRecognizerManager.onResultsReady() {
                @Override
                public void onResults(ArrayList<String> result) {
                    // Only the first entry is shown; an empty final result clears the text.
                    tv_user_speech.setText(result.isEmpty() ? "" : result.get(0));
                }

                @Override
                public void onStreamingResult(ArrayList<String> result) {
                    // Empty partial results are skipped, so the last text shown stays on screen.
                    if (!result.isEmpty()) tv_user_speech.setText(result.get(0));
                }

                // Nothing is done when speech ends; the text changes only through onResults.
                @Override
                public void onEndOfSpeech() {
                }
            });
        });
    }
}
