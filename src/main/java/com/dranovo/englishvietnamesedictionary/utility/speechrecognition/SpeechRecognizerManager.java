/*
 * Starts one English (US) recognition session as soon as it is constructed and forwards its events
 * to the caller's onResultsReady. Partial hypotheses go to onStreamingResult, final results and
 * errors go to onResults, and the end of speech goes to onEndOfSpeech. Without the microphone
 * permission it reports an empty final result at once and does not listen, so the caller must
 * construct a new manager to try again.
 */
package com.dranovo.englishvietnamesedictionary.utility.speechrecognition;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Listens once for English speech as soon as it is made and reports partial and final results.
 * Without the microphone permission it asks for it (from an activity) and does not listen.
 */
public class SpeechRecognizerManager {
    /**
     * The caller's callbacks, to which the inner Listener forwards every recognizer event it
     * handles.
     */
    private final onResultsReady listener;

    public SpeechRecognizerManager(Context context, onResultsReady listener) {
        this.listener = listener;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                // Request code 12 is the code the activity receives in its permission result
                // callback.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 12);
            }
            // The empty list gives the caller a final callback even though nothing was listened
            // to.
            listener.onResults(new ArrayList<>());
            return;
        }
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new Listener());
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        // Partial results make the recognizer call onPartialResults while the user is still
        // speaking.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    private static ArrayList<String> texts(Bundle bundle) {
        // A missing bundle or key gives an empty list, so the callbacks never receive null.
        ArrayList<String> result = bundle == null ? null : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return result == null ? new ArrayList<>() : result;
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            listener.onResults(texts(results));
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            listener.onStreamingResult(texts(partialResults));
        }

        @Override
        public void onEndOfSpeech() {
            listener.onEndOfSpeech();
        }

        @Override
        public void onError(int error) {
            // Errors such as no match or a timeout arrive as an empty final list, and the error
            // code is not passed on.
            listener.onResults(new ArrayList<>());
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    public interface onResultsReady {
        void onResults(ArrayList<String> result);

        void onStreamingResult(ArrayList<String> result);

        void onEndOfSpeech();
    }
}
