/*
 * Shows the selected lesson's question HTML in a web view and publishes any text the user selects
 * as the view model's selectedWord.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;

/** The lesson's questions (HTML); a selected word opens the dictionary sheet. */
public class SectionQuestionFragment extends SectionBaseFragment {
    MyWebView mwv_question;

    public SectionQuestionFragment() {
        setName("Question");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_question, container, false);
        mwv_question = view.findViewById(R.id.mwv_question);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // postValue lets the selection callback arrive from any thread, not only the main thread.
        mwv_question.setOnTextSelectListener(selectedText -> getViewModel().selectedWord.postValue(selectedText));
        // super.onViewCreated must run first because it sets getLesson(); the asset base URL lets
        // the HTML refer to files under assets by relative path.
        mwv_question.loadDataWithBaseURL("file:///android_asset/", getLesson().question, "text/html", "utf-8", null);
    }
}
