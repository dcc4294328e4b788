/*
 * Shows the test-taking page for the selected item: the question text in a web view, the answer
 * sheet and a guide as child fragments, and a set of action buttons. Selecting text in the web
 * view posts the word to the shared view model, and tapping the answer-sheet header clears it. The
 * two submit buttons, both navigation rows and the guide text all pass their click to the single
 * listener given through setOnClickListener, so the host tells them apart by the view it receives.
 * Clicks made before that listener is set are dropped. setGuideStepListener must be called before
 * onViewCreated, because addGuideFragment hands the listener to the guide at that point.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.Techniques;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsTestTakingGuideFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer.IeltsQuestionListFragment;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.html_util.HtmlUtil;

public class SectionIeltsQuestionFragment extends SectionIeltsBaseFragment {

    MyWebView mwv_question;
    TextView tv_answer_sheet, tv_submit, tv_submit_2, tv_sheet, tv_guide;
    RelativeLayout rl_answer_sheet, rl_container;
    LinearLayout ll_answer_sheet, rl_go_to_detailed_explain, rl_go_to_vocab_synoanto;
    FrameLayout frame_answer_sheet;
    IeltsItem ieltsItem;
    View.OnClickListener onClickListener;
    NestedScrollView nested_scroll_view;
    ImageView iv_tap_to_translate;
    View separator;

    /**
     * This listener is read only when addGuideFragment runs during onViewCreated, so setting it
     * later does not reach a guide that already exists.
     */
    public void setGuideStepListener(IeltsTestTakingGuideFragment.GuideStepListener guideStepListener) {
        this.guideStepListener = guideStepListener;
    }

    IeltsTestTakingGuideFragment.GuideStepListener guideStepListener;

    /**
     * One listener serves tv_submit, tv_submit_2, both navigation rows and tv_guide.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.onClickListener = listener;
    }

    IeltsTestTakingGuideFragment guideFragment;

    private int _yDelta;

    public SectionIeltsQuestionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_section_ielts_question, container, false);
        nested_scroll_view = view.findViewById(R.id.nested_scroll_view);
        mwv_question = view.findViewById(R.id.mwv_question);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit_2 = view.findViewById(R.id.tv_submit_2);
        tv_sheet = view.findViewById(R.id.tv_sheet);
        tv_guide = view.findViewById(R.id.tv_guide);
        iv_tap_to_translate = view.findViewById(R.id.iv_tap_to_translate);
        tv_answer_sheet = view.findViewById(R.id.tv_answer_sheet);
        rl_answer_sheet = view.findViewById(R.id.rl_answer_sheet);
        ll_answer_sheet = view.findViewById(R.id.ll_answer_sheet);
        frame_answer_sheet = view.findViewById(R.id.frame_answer_sheet);
        separator = view.findViewById(R.id.separator);
        rl_go_to_detailed_explain = view.findViewById(R.id.rl_go_to_detailed_explain);
        rl_go_to_vocab_synoanto = view.findViewById(R.id.rl_go_to_vocab_synoanto);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read into this class's own ieltsItem field, which is the one addGuideFragment passes on.
        ieltsItem = getViewModel().selectedIeltsItem.getValue();
        // With no selected item the page shows an error line instead of a question. Otherwise
        // HtmlUtil.changeFontFamily rewrites the font family of the question HTML first.
        String realHtmlText = (ieltsItem != null) ? HtmlUtil.changeFontFamily(ieltsItem.question, "roboto_regular.ttf") : "Null error. Please retry please!";
        // With a null base URL the WebView loads the content as about:blank.
        mwv_question.loadDataWithBaseURL(null, realHtmlText, "text/html", "utf-8", null);
        mwv_question.setOnTextSelectListener(new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                if(getViewModel() != null){
                    // postValue may be called from any thread and delivers the word to observers
                    // on the main thread.
                    getViewModel().selectedWord.postValue(text);
                }
            }
        });

        // 1: test-taking mode of the question list
        getViewModel().ieltsQuestionsMode.setValue(1);
        // The mode is set first, so the list fragment added here finds mode 1 in the shared view
        // model.
        addAnswerSheetFragment();

        tv_answer_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the inherited viewModel field directly; setValue works here because click
                // callbacks run on the main thread.
                viewModel.selectedWord.setValue("");
            }
        });

        // Both submit buttons forward their click the same way, so the host receives whichever
        // view was tapped.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null){
                    onClickListener.onClick(view);
                }
            }
        });

        tv_submit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null){
                    onClickListener.onClick(view);
                }
            }
        });

        rl_go_to_detailed_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null){
                    onClickListener.onClick(view);
                }
            }
        });

        rl_go_to_vocab_synoanto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null){
                    onClickListener.onClick(view);
                }
            }
        });

        // Added after the click wiring; guideStepListener must already be set at this point.
        addGuideFragment();

        final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        _yDelta = Y - lParams.bottomMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        layoutParams.bottomMargin = Y - _yDelta;
                        layoutParams.topMargin = -layoutParams.bottomMargin;
                        view.setLayoutParams(layoutParams);

                        view.animate().translationY(Y - _yDelta).setDuration(0);

                        break;
                }

                rl_container.invalidate();
                return true;
            }
        };

        tv_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the scroll runs after pending layout, and it stops 255 pixels above
                // the top of the answer sheet.
                nested_scroll_view.post(new Runnable() {
                    @Override
                    public void run() {
                        nested_scroll_view.smoothScrollTo(0, rl_answer_sheet.getTop()- 255);
                    }
                });
            }
        });

        tv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });

        // The null check lets layouts without the translate hint skip its animation.
        if(iv_tap_to_translate != null){
            AnimationHelper.animateView(getContext(), iv_tap_to_translate, Techniques.ZoomIn, 1000, 2, 8000);
        }
    }

    /**
     * A new list fragment replaces whatever occupies frame_answer_sheet each time the view is
     * created, and the transaction is put on the child back stack.
     */
    private void addAnswerSheetFragment() {
        IeltsQuestionListFragment ieltsQuestionListFragment = new IeltsQuestionListFragment();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_answer_sheet, ieltsQuestionListFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void addGuideFragment() {
        // Built from this class's ieltsItem, which is null if no item was selected.
        guideFragment = IeltsTestTakingGuideFragment.newInstance(ieltsItem, true);
        guideFragment.setGuideStepListener(guideStepListener);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_guide, guideFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
