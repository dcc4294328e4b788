/*
 * Counts the answers in the shared view model's question list as omitted, correct or wrong, shows
 * the three counts, and turns the correct count into a band score using IeltsScoreUtil and the
 * view model's band table. It also stores the correct count in SharedPrefUtil.
 * calCulateThenShowScore runs half a second after each resume and again whenever the hosting
 * answer page calls it. It reads the list through getViewModel, which holds a value only after the
 * base class's onViewCreated has run.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.daimajia.androidanimations.library.Techniques;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsQuestion;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsScoreUtil;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsBaseFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;

import java.util.List;

public class ResultScoreFragment extends SectionIeltsBaseFragment {

    IeltsViewModel viewModel;
    List<IeltsQuestion> mData;
    TextView tv_correct_answer, tv_wrong_answer, tv_omit_answer, tv_score;
    int correct, wrong, omit, totalQuestion;
    int previousCorrect;
    boolean isAutoUpdateScore = true;

    public ResultScoreFragment() {

    }

    public void setmData(List<IeltsQuestion> mData) {
        this.mData = mData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result_score, container, false);
        tv_correct_answer = view.findViewById(R.id.tv_correct_answer);
        tv_wrong_answer = view.findViewById(R.id.tv_wrong_answer);
        tv_omit_answer = view.findViewById(R.id.tv_omit_answer);
        tv_score = view.findViewById(R.id.tv_score);
        // The score reads "?" until showBandScore replaces it.
        tv_score.setText("?");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handler() binds to the calling thread's looper, which is the main thread in onResume, so
        // the delayed run can update the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calCulateThenShowScore();
            }
        }, 500);
    }

    public void calCulateThenShowScore(){
        correct = 0;
        wrong = 0;
        omit = 0;
        // The list is re-read on every call, so the counts follow the view model's latest list
        // rather than any list given to setmData.
        mData = getViewModel().ieltsQuestions.getValue();
        for(IeltsQuestion item : mData){
            // An answer equal to "~", or blank after trimming, counts as omitted whatever result
            // holds, and userAnswer must be non-null. For example, 40 questions with 3 blank, 30
            // with result true and 7 false give 30 correct, 7 wrong and 3 omitted.
            if(item.userAnswer.equals("~") || item.userAnswer.trim().isEmpty()){
                omit++;
            }else {
                if(item.result){
                    correct++;
                } else {
                    wrong++;
                }
            }
        }

        tv_correct_answer.setText(String.valueOf(correct));
        tv_wrong_answer.setText(String.valueOf(wrong));
        tv_omit_answer.setText(String.valueOf(omit));
        // totalQuestion includes omitted questions, so in that example the band score is computed
        // from 30 out of 40.
        totalQuestion = mData.size();
        if(isAutoUpdateScore){
            showBandScore();
        }

        // Nothing is stored when correct is 0, so an attempt with no correct answers leaves any
        // earlier stored count in place. The key combines the selected item with the global test
        // type.
        if(correct > 0){
            SharedPrefUtil.getInstance().put(IeltsProperty.createSharedPrefKeyForResult(getIeltsItem(), IeltsGlobalValues.sETestType),
                    correct);
        }
    }

    public void showBandScore(){
        // This uses correct and totalQuestion from the last calCulateThenShowScore, so that method
        // must have run first.
        tv_score.setText(IeltsScoreUtil.calculateIeltsScore(correct, totalQuestion, getViewModel().ieltsBandScores.getValue()));
        AnimationHelper.animateView(getContext(), tv_score, Techniques.ZoomInUp, 1000, 0, 100);
        isAutoUpdateScore = true;
    }


    private void observeViewModel(){
        viewModel.ieltsQuestions.observe(getViewLifecycleOwner(), new Observer<List<IeltsQuestion>>() {
            @Override
            public void onChanged(List<IeltsQuestion> ieltsQuestions) {
                Toast.makeText(getContext(), "observe ieltsQuestions", Toast.LENGTH_SHORT).show();
                if(ieltsQuestions != null && ieltsQuestions instanceof  List){
                    mData = ieltsQuestions;
                    calCulateThenShowScore();
                }
            }
        });
    }

}
