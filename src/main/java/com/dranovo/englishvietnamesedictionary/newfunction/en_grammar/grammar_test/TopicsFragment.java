/*
 * Lists the practice topics of one question type and opens a topic when it is tapped. When its
 * view is created it restores the type from its arguments and loads the full question list from a
 * JSON asset chosen by that type. It then builds topic entries from the list size at 50 questions
 * per topic and shows them in a grid. A tap first checks the free limit against the pro purchase.
 * Then, after an interstitial closes when ads are on, it hands that topic's slice of the questions
 * to a TopicItemFragment through the host's switchFragment.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.QuestionModel;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.TopicItemFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.FileHelper;
import com.dranovo.englishvietnamesedictionary.utility.InAppPurchasePref;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

import java.util.List;

public class TopicsFragment extends Fragment  {
    RecyclerView rv_grammar_test;
    ImageView iv_back;
    View root;
    List<QuestionModel> questionList;
    ISwitchFragment switchFragment;
    InAppPurchasePref inAppPref;
    /**
     * Each topic holds 50 consecutive questions from the loaded list; this value is also used to
     * slice the list when a topic opens.
     */
    public static int QUESTION_NUMBER_PER_TOPIC = 50;
    String questionType;
    /**
     * Compared in readQuestionList; either branch maps Exercises and Test to the same two asset
     * files.
     */
    static String sAppId = "com.ddict.dictionary.translator.english";
    public TopicsFragment() {
        // Required empty public constructor
    }

    public static TopicsFragment createInstance(String questionType) {
        TopicsFragment fragment = new TopicsFragment();
        fragment.questionType = questionType;
        // Kept in the arguments too, so a fragment that the system recreates shows its own kind.
        Bundle args = new Bundle();
        args.putString("questionType", questionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_topics, container, false);
        // The argument overrides the field, so a fragment rebuilt by the system without
        // createInstance still gets its type; questionType must be non-null before initData, which
        // calls equals on it.
        if (getArguments() != null) questionType = getArguments().getString("questionType");
        initUI();
        initData();
        // Created after initData, but it is only read inside the click handler, which runs after
        // this view is returned.
        inAppPref = new InAppPurchasePref(getContext());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown title is the type plus " Zone", e.g. "Test Zone"; it is set on every resume so it
        // is restored when the user returns from a topic.
        setFragmentTitle(String.format("%s Zone", questionType));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ISwitchFragment or this cast throws ClassCastException;
        // TopicsActivity does.
        switchFragment =  (ISwitchFragment) activity;
    }
    private void setFragmentTitle(String s){
        try{
            TextView tv_fragment_title = root.findViewById(R.id.tv_fragment_title);
            tv_fragment_title.setText(s);
        }catch (Exception e){}

    }
    public void initUI(){
        iv_back = root.findViewById(R.id.iv_back);

        rv_grammar_test = root.findViewById(R.id.rv_grammar_test);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isAdded()) {
                    // Sends back through the dispatcher so it behaves like the system back key and
                    // pops this fragment from the host's back stack; the isAdded check avoids
                    // requireActivity throwing after detach.
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    public void initData(){
        questionList = readQuestionList(getContext());
        List<TopicModel> topicList = TopicModel.getTopicList(questionList.size(),QUESTION_NUMBER_PER_TOPIC);

        int column_no;
        // Exercises is laid out in two columns; Test and any other type use one column.
        if(questionType.equals(TopicsActivity.GRAMMAR_EXERCISES)) column_no = 2;
        else if (questionType.equals(TopicsActivity.GRAMMAR_TEST)) column_no = 1;
        else column_no = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), column_no);
        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL);
        rv_grammar_test.setLayoutManager(layoutManager);
        TopicAdapter topicAdapter = new TopicAdapter(getContext(), topicList, questionType);
        topicAdapter.setClickListener(new TopicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Positions start at 0, so non-pro users can open topics 0 to 9 and get the
                // upgrade dialog from position 10 on.
                if(!inAppPref.getProPurchased() && position >= TopicsActivity.FREE_ITEM_LIMIT){
                    DialogUtil.showProUpgradeDialog(getContext());
                    return;
                }
                // With ads on, the topic opens from the interstitial's close callback, so
                // navigation happens only when InterstitialUtils calls that listener.
                if (MyApplication.isShowAds()) InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // The slice runs from position*50 up to the end of the list at most, e.g.
                        // position 2 with 120 questions gives subList(100, 120), a 20-question
                        // last topic; the title shown is the type plus the 1-based number, such as
                        // "Exercises 3".
                        TopicItemFragment fragment = TopicItemFragment.createInstance(questionList.subList(position * QUESTION_NUMBER_PER_TOPIC, Math.min((position + 1) * QUESTION_NUMBER_PER_TOPIC, questionList.size())),
                                questionType +" " + (position + 1), questionType, position);
                        // Added to the back stack so back returns to this topic list.
                        switchFragment.switchFragment(fragment, true);
                    }
                });
                else {
                    TopicItemFragment fragment = TopicItemFragment.createInstance(questionList.subList(position * QUESTION_NUMBER_PER_TOPIC, Math.min((position + 1) * QUESTION_NUMBER_PER_TOPIC, questionList.size())),
                            questionType +" " + (position + 1), questionType, position);
                    switchFragment.switchFragment(fragment, true);
                }
            }
        });
        rv_grammar_test.setAdapter(topicAdapter);
    }


    public List<QuestionModel> readQuestionList(Context context) {
        String filePath = "";
       if(sAppId.equals("com.english.grammar.nguphaptienganh")|| sAppId.equals("com.dictionary.learningenglish.news.touchnews")){
           if (questionType.equals(TopicsActivity.GRAMMAR_EXERCISES))
               filePath = "english_hub/en_grammar/en_grammar_test.json";
           else if (questionType.equals(TopicsActivity.GRAMMAR_TEST))
               filePath = "english_hub/vi_grammar/grammar_test_vi.json";
           else
               filePath = "";
       }
       else {
           if (questionType.equals(TopicsActivity.GRAMMAR_EXERCISES))
               filePath = "english_hub/en_grammar/en_grammar_test.json";
           else if (questionType.equals(TopicsActivity.GRAMMAR_TEST))
               filePath = "english_hub/vi_grammar/grammar_test_vi.json";
           else
               filePath = "";
       }
       // Exercises reads the en_grammar asset, Test reads the vi_grammar asset, and any other type
       // passes an empty path to the loader.
       return FileHelper.loadObjectListFromJson(context,filePath);
    }
}
