/*
 * Hosts two child result lists, a vocabulary list and a synonym/antonym list, in separate frames,
 * and swaps between them when their title cards are tapped. Text given to setAnalyzingText is
 * passed to whichever child a tap loads, and each tap replaces that child into its frame. After a
 * delay, the scroll view moves past the action area and the title cards show the sizes the
 * children report. onViewCreated clicks both cards itself, synonym first and vocabulary second, so
 * both children are loaded and the vocabulary frame is the one left visible.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.Techniques;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.synoanto.DetailIeltsSynoAntoListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.vocab.DetailIeltsVocabListFragment;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class IeltsAsisstantFragment extends Fragment {
    NestedScrollView scrollview;
    LinearLayout ll_AI_action;
    TextView tv_title_vocab, tv_title_analysis_vocab, tv_title_synoanto, tv_title_analysis_synoanto;
    ConstraintLayout rl_title_container_vocab, rl_title_container_synoanto;
    FrameLayout frame_vocab, frame_syno_anto;
    ProgressDialog progressDialog;
    DetailIeltsVocabListFragment detailIeltsVocabListFragment;
    DetailIeltsSynoAntoListFragment detailIeltsSynoAntoListFragment;
    /**
     * Tracks whether each card has been opened. While a flag is false, a tap shows the analysing
     * dialog and waits 4000 ms to scroll instead of 800 ms. Nothing here sets either flag back to
     * false.
     */
    boolean isVocabLoaded =false, isSynoAntoLoaded =false;
    /**
     * Only stores the text. It reaches a child list in processClick, so it must be set before the
     * card clicks in onViewCreated to affect the first load.
     */
    public void setAnalyzingText(String analyzingText) {
        this.analyzingText = analyzingText;
    }

    String analyzingText = "";
    View root ;
    public IeltsAsisstantFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_ielts_asisstant, container, false);
        scrollview = (NestedScrollView) root.findViewById(R.id.scrollview);
        ll_AI_action = (LinearLayout)root.findViewById(R.id.ll_AI_action);
        rl_title_container_vocab = (ConstraintLayout) root.findViewById(R.id.rl_title_container_vocab);
        tv_title_analysis_vocab = (TextView) root.findViewById(R.id.tv_title_analysis_vocab);
        tv_title_vocab = (TextView) root.findViewById(R.id.tv_title_vocab);
        rl_title_container_synoanto = (ConstraintLayout) root.findViewById(R.id.rl_title_container_synoanto);
        tv_title_analysis_synoanto = (TextView) root.findViewById(R.id.tv_title_analysis_synoanto);
        tv_title_synoanto = (TextView) root.findViewById(R.id.tv_title_synoanto);
        frame_vocab = (FrameLayout) root.findViewById(R.id.frame_vocab);
        frame_syno_anto = (FrameLayout) root.findViewById(R.id.frame_syno_anto);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A first tap shows the analysing dialog, which closes itself after 3000 ms, and delays
        // the scroll to 4000 ms so it runs after the dialog is gone. Later taps scroll after 800
        // ms.
        rl_title_container_vocab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int timeRollingDown = 800;
                if(!isVocabLoaded){
                    showAnalysingDialog();
                    timeRollingDown = 4000;
                }

                processClick(v);
                isVocabLoaded = true;

                scrollToVocabSyno(timeRollingDown);



            }
        });
        rl_title_container_synoanto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int timeRollingDown = 800;
                if(!isSynoAntoLoaded){
                    showAnalysingDialog();
                    timeRollingDown = 4000;
                }
                processClick(v);
                isSynoAntoLoaded = true;
                scrollToVocabSyno(timeRollingDown);


            }
        });
        int initTime = 1200;
        // The synonym card's last argument is 2400 + initTime = 3600, against 2000 for the
        // vocabulary card.
        AnimationHelper.animateView(getContext(), rl_title_container_vocab, Techniques.Pulse, 1200, 0, 2000);
        AnimationHelper.animateView(getContext(), rl_title_container_synoanto, Techniques.Pulse, 1200, 0, 2400 + initTime);
        // Marking both cards as loaded before the simulated clicks makes those clicks take the 800
        // ms path without the analysing dialog.
        isSynoAntoLoaded = true;
        isVocabLoaded = true;
        // Order matters: each click hides the other frame, so clicking vocabulary last leaves
        // frame_vocab visible while both children stay committed to their frames.
        rl_title_container_synoanto.callOnClick();
        rl_title_container_vocab.callOnClick();
        // Placeholders until the scroll runnables, posted 800 ms later, replace them with the
        // child list sizes.
        tv_title_vocab.setText("~");
        tv_title_synoanto.setText("~");

    }
    /**
     * Reuses one child instance per card, refreshes its analyzing text, replaces it into its own
     * frame and records the transaction on the back stack, so every tap adds a back-stack entry.
     * The tapped card's frame becomes visible and the other is hidden. A view id matching neither
     * card commits an empty transaction.
     */
    private void processClick(View v) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (v.getId() == R.id.rl_title_container_vocab) {
            if(detailIeltsVocabListFragment == null){
                detailIeltsVocabListFragment = new DetailIeltsVocabListFragment();
            }
            detailIeltsVocabListFragment.setAnalyzingText(analyzingText);
            transaction.replace(R.id.frame_vocab, detailIeltsVocabListFragment);
            transaction.addToBackStack(null);
            frame_vocab.setVisibility(LinearLayout.VISIBLE);
            frame_syno_anto.setVisibility(LinearLayout.GONE);

        }
        else if (v.getId() == R.id.rl_title_container_synoanto) {
            if(detailIeltsSynoAntoListFragment == null){
                detailIeltsSynoAntoListFragment = new DetailIeltsSynoAntoListFragment();
            }
            detailIeltsSynoAntoListFragment.setAnalyzingText(analyzingText);
            detailIeltsSynoAntoListFragment.setOpenFromOutSideNavigation(true);
            transaction.replace(R.id.frame_syno_anto, detailIeltsSynoAntoListFragment);
            transaction.addToBackStack(null);

            frame_vocab.setVisibility(LinearLayout.GONE);
            frame_syno_anto.setVisibility(LinearLayout.VISIBLE);
        }

        transaction.commit();


    }

    /**
     * The dialog ignores outside touches and is cancelled by a main-thread Handler after 3000 ms,
     * a second before the 4000 ms scroll set by the click listeners.
     */
    private void showAnalysingDialog() {
        // progress dialog
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("IELTS AI assistant");
        progressDialog.setIcon(R.drawable.svg_artificial_intelligence_brain);
        progressDialog.setMessage("Analysing high score vocabulary");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.cancel();
            }
        }, 3000);
    }

    /**
     * Posted on the scroll view, so it runs on the UI thread after delayTime. Scrolling to the
     * bottom of ll_AI_action brings the content below it into view, and the title counts are
     * refreshed in the same run.
     */
    private void scrollToVocabSyno(long delayTime) {

        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.smoothScrollTo(0, ll_AI_action.getBottom());
                setDataNumber();
            }
        }, delayTime);
    }


    /**
     * Each int size is appended to an empty string to get its text, so a card whose child was
     * never created shows blank text rather than 0. For example, a list reporting 25 items sets
     * "25".
     */
    void setDataNumber(){
        String vocabCount = "";
        if(detailIeltsVocabListFragment!=null){
            vocabCount += detailIeltsVocabListFragment.getDataSize();
        }
        tv_title_vocab.setText(vocabCount);
        String synoAntoCount = "";
        if(detailIeltsSynoAntoListFragment!=null){
            synoAntoCount += detailIeltsSynoAntoListFragment.getDataSize();
        }
        tv_title_synoanto.setText(synoAntoCount);

    }


}
