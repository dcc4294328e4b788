/*
 * Shows the question list using the IeltsViewModel scoped to the activity, so it reads the same
 * questions and mode as the rest of that activity. It builds the adapter in the mode the view
 * model holds and refills it whenever ieltsQuestions changes. Mode 1 hides the header; any other
 * value shows it.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

import java.util.ArrayList;
import java.util.List;

public class IeltsQuestionListFragment extends Fragment {

    LinearLayout ll_header;

    RecyclerView rv_ielts_question;

    IeltsViewModel viewModel;

    IeltsQuestionListAdapter adapter;

    /**
     * Copied into the adapter in onViewCreated, so setOnResultUpdateListener must be called before
     * the view is created; a later call does not reach the adapter.
     */
    IeltsQuestionListAdapter.OnResultUpdateListener mOnResultUpdateListener;

    public IeltsQuestionListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ielts_question_list, container, false);

        ll_header = root.findViewById(R.id.ll_header);
        rv_ielts_question = root.findViewById(R.id.rv_ielts_question);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);

        adapter = new IeltsQuestionListAdapter(getContext(), new ArrayList<>());
        adapter.setViewModel(viewModel);
        // Set before setAdapter so the first holders get the right layout. The mode is read only
        // here, so a later change to ieltsQuestionsMode does not reach this list.
        adapter.setMode(viewModel.ieltsQuestionsMode.getValue());
        adapter.setmOnResultUpdateListener(mOnResultUpdateListener);

        rv_ielts_question.setHasFixedSize(true);
        rv_ielts_question.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_ielts_question.setAdapter(adapter);

        if (viewModel.ieltsQuestionsMode.getValue() == 1) {
            ll_header.setVisibility(View.GONE);
        } else {
            ll_header.setVisibility(View.VISIBLE);
        }

        observeViewModel();
    }

    private void observeViewModel() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and a new
        // observer is added for each new view.
        viewModel.ieltsQuestions.observe(getViewLifecycleOwner(), questions -> {
            if (questions != null && questions instanceof List) {
                adapter.updateTopicList(questions);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every shown row on return, and since bind grades, each result is recomputed from
        // the current answers.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setOnResultUpdateListener(IeltsQuestionListAdapter.OnResultUpdateListener mOnResultUpdateListener) {
        this.mOnResultUpdateListener = mOnResultUpdateListener;
    }

}
