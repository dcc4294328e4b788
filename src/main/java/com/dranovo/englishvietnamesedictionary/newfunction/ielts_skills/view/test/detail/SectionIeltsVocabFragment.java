/*
 * Shows a screen with two panels, one for a vocabulary list and one for synonyms and antonyms.
 * Each panel is filled by a child fragment placed into its own frame. Taps on a panel header, and
 * an automatic pass shortly after onResume, both go through processClick, which checks
 * connectivity and swaps the matching child fragment in. Two flags record which panels have been
 * requested; they decide whether the timed analysing dialog appears and whether non-pro users must
 * earn a reward before the first synonym load. Header counts come from the child fragments once
 * they exist, while a native ad and project-specific texts are set up when the view is created.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.dranovo.englishvietnamesedictionary.MainScreen.InternetRequireFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.LearnVocabActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.ProContentFragment;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.synoanto.DetailIeltsSynoAntoListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.vocab.DetailIeltsVocabListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub.IeltsTestContainerActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.more_app.MoreAppBriefActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.sdsmdg.tastytoast.TastyToast;

public class SectionIeltsVocabFragment extends SectionIeltsBaseFragment {

    private final static String TAG = "DUDU_" + SectionIeltsVocabFragment.class.getSimpleName();

    ImageView iv_illustration, iv_arrow_vocab, iv_arrow_synoanto, iv_icon_analysis, iv_icon_analysis_synoanto;
    ConstraintLayout rl_title_container_synoanto, rl_title_container_vocab;

    TextView tv_title, tv_title_vocab, tv_title_synoanto, tv_title_analysis_vocab, tv_title_analysis_synoanto, tv_assistant_header, tv_show_vocab, tv_show_synoanto;
    LinearLayout ll_AI_action, ll_learn_more_vocab, ll_essential_skills, ll_more_app;

    FrameLayout frame_vocab, frame_syno_anto, frameLayoutContainer;

    DetailIeltsVocabListFragment detailIeltsVocabListFragment;
    DetailIeltsSynoAntoListFragment detailIeltsSynoAntoListFragment;

    ProgressDialog progressDialog;
    NestedScrollView scrollview;

    /**
     * Title and message for the analysing dialog. changeUIByProject may replace both, and it runs
     * in onViewCreated before any tap can read them.
     */
    String assistantName = "IELTS AI assistant";
    String assistantMessage = "Analysing high score vocabulary";
    /**
     * Set once a panel's child fragment has been requested, by tap or by the onResume auto-load,
     * even when processClick returned early for lack of internet. After that, the dialog, the
     * reward gate and the auto-load no longer apply to that panel.
     */
    boolean isVocabLoaded = false;
    boolean isSynoAntoLoaded = false;

    /**
     * Only binds views here. Listeners and data wait for onViewCreated, so every field used there
     * must be looked up in this method first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_section_ielts_vocab, container, false);

        scrollview = (NestedScrollView) v.findViewById(R.id.scrollview);
        iv_illustration = (ImageView) v.findViewById(R.id.iv_illustration);

        ll_AI_action = (LinearLayout) v.findViewById(R.id.ll_AI_action);
        rl_title_container_vocab = (ConstraintLayout) v.findViewById(R.id.rl_title_container_vocab);
        iv_icon_analysis = (ImageView) v.findViewById(R.id.iv_icon_analysis);
        tv_assistant_header = (TextView) v.findViewById(R.id.tv_assistant_header);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title_analysis_vocab = (TextView) v.findViewById(R.id.tv_title_analysis_vocab);
        tv_title_vocab = (TextView) v.findViewById(R.id.tv_title_vocab);

        rl_title_container_synoanto = (ConstraintLayout) v.findViewById(R.id.rl_title_container_synoanto);
        iv_icon_analysis_synoanto = (ImageView) v.findViewById(R.id.iv_icon_analysis_synoanto);
        tv_title_analysis_synoanto = (TextView) v.findViewById(R.id.tv_title_analysis_synoanto);
        tv_title_synoanto = (TextView) v.findViewById(R.id.tv_title_synoanto);

        frame_vocab = (FrameLayout) v.findViewById(R.id.frame_vocab);
        tv_show_vocab = (TextView) v.findViewById(R.id.tv_show_vocab);

        frame_syno_anto = (FrameLayout) v.findViewById(R.id.frame_syno_anto);
        tv_show_synoanto = (TextView) v.findViewById(R.id.tv_show_synoanto);

        // This field holds the frame_native_ads view, and only loadNativeAds makes it visible.
        frameLayoutContainer = (FrameLayout) v.findViewById(R.id.frame_native_ads);

        iv_arrow_vocab = (ImageView) v.findViewById(R.id.iv_arrow_vocab);
        iv_arrow_synoanto = (ImageView) v.findViewById(R.id.iv_arrow_synoanto);

        ll_learn_more_vocab = (LinearLayout) v.findViewById(R.id.ll_learn_more_vocab);
        ll_essential_skills = (LinearLayout) v.findViewById(R.id.ll_essential_skills);
        ll_more_app = (LinearLayout) v.findViewById(R.id.ll_more_app);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        rl_title_container_vocab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before processClick so it is already up while the child
                // fragment is swapped in.
                if (!isVocabLoaded)
                    showAnalysingDialog();
                processClick(view);
                isVocabLoaded = true;
            }
        });

        rl_title_container_synoanto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-pro users must watch a rewarded ad before the first Synonym & Antonym analysis
                if (!MyApplication.isProUser() && !isSynoAntoLoaded) {
                    // isRewarded lives on this listener instance, so each opening of the pro
                    // dialog starts unrewarded. Closing the ad without earning the reward leaves
                    // the panel unloaded and the flag unset.
                    RewardedAdsUtils.OnRewardActionListener rewardListener = new RewardedAdsUtils.OnRewardActionListener() {
                        boolean isRewarded = false;

                        @Override
                        public void onRewardedAdClosed() {
                            if (this.isRewarded) {
                                TastyToast.makeText(getContext(), "Enjoy Premium function now", TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
                                handleAnalyseSynoAnto(view);
                            }
                        }

                        @Override
                        public void onUserEarnedReward() {
                            this.isRewarded = true;
                        }
                    };
                    // The reward flow runs inside ProContentFragment with this listener. It is
                    // shown as a dialog on the activity's fragment manager under TAG.
                    ProContentFragment proContentFragment = new ProContentFragment(rewardListener);
                    proContentFragment.show(getActivity().getSupportFragmentManager(), TAG);
                } else {
                    handleAnalyseSynoAnto(view);
                }

            }
        });

        //handle click learn more vocabularies
        ll_learn_more_vocab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LearnVocabActivity.class));
            }
        });

        //handle click essential skills
        ll_essential_skills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), IeltsTestContainerActivity.class);
                // The target activity receives CONTENT_ID as the int extra 2.
                intent.putExtra("CONTENT_ID", 2);
                startActivity(intent);
            }
        });

        //handle click more apps
        ll_more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MoreAppBriefActivity.class));
            }
        });

        // Ads are requested only when MyApplication.isShowAds allows them. Otherwise the ad frame
        // keeps its layout visibility.
        if (MyApplication.isShowAds()) {
            loadNativeAds();
        }

        // On a fresh view no child fragment exists yet, so both headers show the "..." placeholder
        // until the counts are refreshed after loading.
        setDataNumber();

        changeUIByProject();
    }

    /**
     * Shared by the direct path (pro user or panel already loaded) and by the reward callback, so
     * both load the panel the same way.
     */
    private void handleAnalyseSynoAnto(View view) {
        if (!isSynoAntoLoaded)
            showAnalysingDialog();
        processClick(view);
        isSynoAntoLoaded = true;
    }

    /**
     * For example, if the vocabulary child exists and its getDataSize returns 40, the vocab header
     * reads "40". The synonym header keeps "..." until that child has been created.
     */
    void setDataNumber() {
        String vocabSizeText = "...";
        if (detailIeltsVocabListFragment != null) {
            vocabSizeText = "" + detailIeltsVocabListFragment.getDataSize();
        }
        tv_title_vocab.setText(vocabSizeText);

        String synoAntoSizeText = "...";
        if (detailIeltsSynoAntoListFragment != null) {
            synoAntoSizeText = "" + detailIeltsSynoAntoListFragment.getDataSize();
        }
        tv_title_synoanto.setText(synoAntoSizeText);
    }

    /**
     * When the running project matches any of the three listed ids, the header and dialog texts
     * switch to the Vietnamese strings. Other projects keep the layout texts and the English
     * defaults.
     */
    private void changeUIByProject() {
        if (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")
                || ProjectManager.isProject("com.english.grammar.nguphaptienganh")
                || ProjectManager.isProject("com.devsample.englishvietnamesedictionary")) {
            tv_title_analysis_vocab.setText("Từ Vựng Quan Trọng");
            tv_title_analysis_synoanto.setText("Từ Đồng Nghĩa - Trái Nghĩa");
            assistantName = "English AI Assistant";
            assistantMessage = "Tiến hành phân tích từ vựng từ bài đọc";
            tv_assistant_header.setText(assistantName);
            tv_title.setText("Phân tích các từ vựng quan trọng, kèm từ đồng nghĩa, trái nghĩa");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes the host is an IeltsActivity; any other host would throw
        // ClassCastException here. A null activity just skips the banner change.
        IeltsActivity activity = ((IeltsActivity) getActivity());
        if (activity != null)
            activity.hideBanner();

        //Automatically handle click on first load
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVocabLoaded) {
                    processClick(rl_title_container_vocab);
                    isVocabLoaded = true;
                }
                if (!isSynoAntoLoaded) {
                    processClick(rl_title_container_synoanto);
                    isSynoAntoLoaded = true;

                    // Scheduled only when the synonym panel was auto-loaded in this pass. After
                    // 2500 ms it cancels the dialog held in the field and reads the counts from
                    // the child fragments that now exist.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            setDataNumber();
                        }
                    }, 2500);
                }
            }
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: the banner hidden while this screen is in front is shown again when it
        // pauses.
        IeltsActivity activity = ((IeltsActivity) getActivity());
        if (activity != null)
            activity.showBanner();
    }

    private void processClick(View view) {
        // A fragment that has left its screen has no activity for the internet prompt.
        if (!isAdded() || !checkInternet()) {
            return;
        }

        // Committing a child transaction on a detached or removing fragment would throw, so the
        // call becomes a no-op then.
        if (isAdded() && getActivity() != null && !this.isRemoving()) {
            // The child fragment manager ties both panels to this fragment's lifecycle. Each load
            // adds an entry to that manager's back stack.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Branching on the view id lets the onResume pass reuse this method by passing the
            // header views directly.
            int viewId = view.getId();
            if (viewId == R.id.rl_title_container_vocab) {
                // Instances are created once and reused, so reopening a panel shows the same
                // fragment and setDataNumber can still read its count.
                if (detailIeltsVocabListFragment == null) {
                    detailIeltsVocabListFragment = new DetailIeltsVocabListFragment();
                }
                ft.replace(R.id.frame_vocab, detailIeltsVocabListFragment);
                ft.addToBackStack(null);
                frame_vocab.setVisibility(View.VISIBLE);
            } else if (viewId == R.id.rl_title_container_synoanto) {
                if (detailIeltsSynoAntoListFragment == null) {
                    detailIeltsSynoAntoListFragment = new DetailIeltsSynoAntoListFragment();
                }
                ft.replace(R.id.frame_syno_anto, detailIeltsSynoAntoListFragment);
                ft.addToBackStack(null);
                frame_syno_anto.setVisibility(View.VISIBLE);
            }
            // A view id matching neither header still commits an empty transaction.
            ft.commit();
        }
    }

    private boolean checkInternet() {
        // Pro users skip the connectivity check entirely, so they get the panels even while
        // offline.
        if (MyApplication.isProUser()) return true;
        if (!ConnectionHelper.checkInternetConnection(getContext())) {
            InternetRequireFragment internetRequireFragment = new InternetRequireFragment();
            // The prompt needs a non-null activity; processClick only calls this method while
            // isAdded holds.
            internetRequireFragment.show(getActivity().getSupportFragmentManager(), TAG);
            return false;
        }
        return true;
    }

    private void showAnalysingDialog() {
        // Each call creates a new dialog and stores it in the shared field. That field is what
        // both this runnable and the onResume cleanup cancel.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(assistantName);
        progressDialog.setIcon(R.drawable.svg_artificial_intelligence_brain);
        progressDialog.setMessage(assistantMessage);
        // Touches outside the dialog cannot dismiss it, so it stays up until one of the delayed
        // cancels runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
            }
        }, 2000);
    }


    /**
     * After timeDelay ms, scrolls so the bottom of the AI action block sits at the top of the
     * viewport, then refreshes the header counts.
     */
    private void scrollToVocabSyno(long timeDelay) {
        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.smoothScrollTo(0, ll_AI_action.getBottom());
                setDataNumber();
            }
        }, timeDelay);
    }

    private void loadNativeAds() {

        try {
            // The frame is made visible before the ad is requested. Any exception from the ad
            // utility is ignored, so onViewCreated carries on to the counts and texts.
            frameLayoutContainer.setVisibility(View.VISIBLE);
            NativeAdsUtils.getSharedInstance().showNativeAds(frameLayoutContainer, NativeAdsUtils.ENativeAdsType.NORMAL_VERTICAL);
        } catch (Exception e) {
        }
    }


}
