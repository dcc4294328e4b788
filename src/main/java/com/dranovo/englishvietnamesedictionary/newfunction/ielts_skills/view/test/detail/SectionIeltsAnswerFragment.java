/*
 * Shows a finished test for review: the result score at the top and, once revealed, the answer
 * sheet and a feedback link. onViewCreated puts the shared question list into mode 2 and adds an
 * IeltsQuestionListFragment and a ResultScoreFragment as children in one transaction. The sheet
 * and the feedback row stay hidden until the user taps the show-score text or the list reports a
 * changed result. Either path runs showBandScore, which has the score child recompute, reveals the
 * hidden parts and scrolls to the score a second later. Non-pro users get an inline banner, and
 * the activity's own banner is hidden while this page is resumed.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer.IeltsQuestionListAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer.IeltsQuestionListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer.ResultScoreFragment;
import com.dranovo.englishvietnamesedictionary.setting.SettingActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.BannerAdsUtils;
import com.google.android.gms.ads.AdView;

public class SectionIeltsAnswerFragment extends SectionIeltsBaseFragment {

    IeltsItem ieltsItem;
    TextView tv_show_score, tv_send_feedback;
    ResultScoreFragment resultScoreFragment;
    IeltsQuestionListFragment ieltsQuestionListFragment;
    NestedScrollView scrollview;
    LinearLayout ll_send_feedback;
    ImageView iv_illustration;
    FrameLayout frame_result_score, frame_answer_sheet;

    FrameLayout adContainerView;
    private AdView adView;

    public SectionIeltsAnswerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_ielts_answer, container, false);
        scrollview = view.findViewById(R.id.scrollview);
        tv_show_score = view.findViewById(R.id.tv_show_score);
        iv_illustration = view.findViewById(R.id.iv_illustration);
        frame_result_score = view.findViewById(R.id.frame_result_score);
        frame_answer_sheet = view.findViewById(R.id.frame_answer_sheet);
        ll_send_feedback = view.findViewById(R.id.ll_send_feedback);
        tv_send_feedback = view.findViewById(R.id.tv_send_feedback);
        adContainerView = view.findViewById(R.id.ad_view_container);
        // initUI hides the sheet and the feedback row and wires both clicks. It uses tv_show_score
        // and tv_send_feedback without null checks, so the layout must contain them.
        initUI();

        // Pro users get no banner, so adView stays null and the lifecycle calls below skip it. A
        // banner of an earlier view is destroyed first.
        if (adView != null) adView.destroy();
        adView = null;
        if (!MyApplication.isProUser()) {
            adView = new BannerAdsUtils(getActivity()).showInlineAdaptiveBanner(adContainerView);
        }
        return view;
    }

    private void initUI() {
        if(frame_answer_sheet != null){
            frame_answer_sheet.setVisibility(View.GONE);
        }

        if(ll_send_feedback != null){
            ll_send_feedback.setVisibility(View.GONE);
        }

        tv_show_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBandScore();
            }
        });

        tv_send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mail subject carries the app name. The body carries the selected item's
                // category and name and leaves the question number and problem lines for the user
                // to fill in; both go to SettingActivity.sendEmail.
                String emailTitle = String.format("[%s] Answer evaluation - Feedback", getContext().getString(R.string.app_name));
                String appInfo = String.format("------------------\nApp Info: Version: %s\nAccount level: %s",
                        "3.2", MyApplication.isProUser() ? "PRO" : "Normal");
                String bodyText = "Describe your problems:\n + Test Skill: " + ieltsItem.category
                        + "\n + Test name: " + ieltsItem.name
                        + "\n + Question no: "
                        + "\n + Problems: \n\n"
                        + appInfo;
                SettingActivity.sendEmail(getActivity(), emailTitle, bodyText);
            }
        });
    }

    private void showBandScore(){
        // Hiding the tap target means the user can reveal the score only once, but later result
        // updates still run this method again.
        tv_show_score.setVisibility(View.GONE);
        // This is null only before addAnswerSheetFragment has run.
        if(resultScoreFragment != null){
            resultScoreFragment.calCulateThenShowScore();
        }
        if(frame_answer_sheet != null){
            frame_answer_sheet.setVisibility(View.VISIBLE);
        }
        if(ll_send_feedback != null){
            ll_send_feedback.setVisibility(View.VISIBLE);
        }
        // The scroll target is read when the delay ends, after the newly shown views have had time
        // to lay out.
        scrollUp(1000);
    }

    private void scrollUp(long delayTime) {
        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.smoothScrollTo(0, frame_result_score.getTop());
            }
        }, delayTime);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated must come first, since it sets the view model that getViewModel
        // returns.
        ieltsItem = getViewModel().selectedIeltsItem.getValue();
        // 2: show-answer mode of the question list
        getViewModel().ieltsQuestionsMode.setValue(2);
        // The mode is set before this call, so the list child added here finds mode 2 in the
        // shared view model.
        addAnswerSheetFragment();
    }

    private void addAnswerSheetFragment() {
        ieltsQuestionListFragment = new IeltsQuestionListFragment();
        // Each result change in the list schedules showBandScore half a second later. That
        // refreshes the score and reveals the sheet even if the user never tapped the show-score
        // text.
        ieltsQuestionListFragment.setOnResultUpdateListener(new IeltsQuestionListAdapter.OnResultUpdateListener() {
            @Override
            public void onResultUpdate() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBandScore();
                    }
                }, 500);
            }
        });

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both children go into one transaction that is committed once, so they attach together,
        // and the transaction is recorded on the child back stack.
        transaction.replace(R.id.frame_answer_sheet, ieltsQuestionListFragment);
        transaction.addToBackStack(null);

        // Kept in a field so that showBandScore can ask it to recalculate.
        resultScoreFragment = new ResultScoreFragment();
        transaction.replace(R.id.frame_result_score, resultScoreFragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide banner
        IeltsActivity activity = (IeltsActivity) getActivity();
        if (activity != null) {
            activity.hideBanner();
        }

        // Resume AdView
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The inline banner is destroyed before the fragment itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Show banner
        IeltsActivity activity = (IeltsActivity) getActivity();
        if(activity != null){
            activity.showBanner();
        }

        // Pause AdView
        if (adView != null) {
            adView.pause();
        }
    }

}
