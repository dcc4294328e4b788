/*
 * Shows the answer material for the selected IELTS item: a sample answer, a vocabulary or comment
 * panel and, for writing tasks that carry examiner analysis, band 5 and band 7 answers plus child
 * fragments listing sentences and vocabulary by band. onCreateView inflates the layout, routes
 * every expandable header through processClick, wires the speaker button and sets up the pro or
 * rewarded-ad gate for two analysis containers. onViewCreated then reads the item from the view
 * model and the speaking model from the static IeltsGlobalValues. It calls initUI to fill the
 * content and showHideViewByAnswerType to pick which cards are visible. The fields ieltsItem and
 * speakingModel are only set in onViewCreated, so code that runs on a click must cope with them
 * being null.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.speaking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.inapp_purchase.PROVersionActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsBaseFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.SentenceByBand57Fragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.VocabByBand57Fragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.WritingAnalysisModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.MyConstant;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Gets getViewModel() from SectionIeltsBaseFragment; the content comes from the view model and the
 * global speaking model, not from fragment arguments.
 */
public class SectionIeltsSpeakingAnswerFragment extends SectionIeltsBaseFragment {

    /**
     * These views are bound either in onCreateView or in the two reward methods; each ll_expand_*
     * view is a clickable header that toggles the web view or frame under it.
     */
    LinearLayout ll_card_answer_band5, ll_card_answer_band5_and_band7, ll_expand_answer_band5,
            ll_expand_answer_band7, ll_expand_sentence, ll_container_examiner_analysis,
            ll_pro_content_notice;
    LinearLayout ll_card_sample_answer, ll_card_vocab_or_comment, ll_expand_vocab_comment,
            ll_expand_sample_answer;
    /**
     * Host the child fragments that initUI places for writing tasks; both start GONE until their
     * header is tapped.
     */
    FrameLayout frame_sentence, frame_vocab57;
    MyWebView wv_answer_band5, wv_answer_band7, wv_answer_sample, wv_vocab;
    LinearLayout ll_container_examiner_analysis_band57, ll_pro_content_notice_band57,
            ll_expand_vocab_band57;
    ImageView iv_speaker;
    TextView tv_watch_video, tv_go_pro, tv_header_answer,
            tv_header_vocab_comment, tv_go_pro_band57, tv_watch_video_band57;
    View root;
    /**
     * Read once in onViewCreated from the view model's current value; null before that or when
     * nothing is selected.
     */
    IeltsItem ieltsItem;
    /**
     * Taken from the static IeltsGlobalValues.sSelectedSpeakingModel; its writingAnalysisModel
     * decides between band cards and sample cards.
     */
    SpeakingModel speakingModel;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SectionIeltsSpeakingAnswerFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_section_ielts_speaking_answer, container, false);
        ll_card_sample_answer = root.findViewById(R.id.ll_card_sample_answer);
        tv_header_answer = root.findViewById(R.id.tv_header_answer);
        ll_expand_sample_answer = root.findViewById(R.id.ll_expand_sample_answer);
        wv_answer_sample = root.findViewById(R.id.wv_answer);
        iv_speaker = root.findViewById(R.id.iv_speaker);
        ll_card_vocab_or_comment = root.findViewById(R.id.ll_card_vocab_or_comment);
        tv_header_vocab_comment = root.findViewById(R.id.tv_header_vocab_comment);
        ll_expand_vocab_comment = root.findViewById(R.id.ll_expand_vocab_comment);
        wv_vocab = root.findViewById(R.id.wv_vocab);
        ll_card_answer_band5_and_band7 = root.findViewById(R.id.ll_card_answer_band5_and_band7);
        ll_expand_answer_band5 = root.findViewById(R.id.ll_expand_answer_band5);
        wv_answer_band5 = root.findViewById(R.id.wv_answer_band5);
        ll_expand_answer_band7 = root.findViewById(R.id.ll_expand_answer_band7);
        wv_answer_band7 = root.findViewById(R.id.wv_answer_band7);
        ll_expand_sentence = root.findViewById(R.id.ll_expand_sentence);
        frame_sentence = root.findViewById(R.id.frame_sentence);
        ll_expand_vocab_band57 = root.findViewById(R.id.ll_expand_vocab_band57);
        frame_vocab57 = root.findViewById(R.id.frame_vocab57);

        // Transparent web view backgrounds let the root tint set in initUI show through; the
        // sample and vocab views start expanded, the band answers and frames start collapsed.
        wv_answer_sample.setBackgroundColor(Color.TRANSPARENT);
        wv_answer_sample.setVisibility(View.VISIBLE);
        wv_vocab.setBackgroundColor(Color.TRANSPARENT);
        wv_vocab.setVisibility(View.VISIBLE);

        wv_answer_band5.setBackgroundColor(Color.TRANSPARENT);
        wv_answer_band5.setVisibility(View.GONE);
        wv_answer_band7.setBackgroundColor(Color.TRANSPARENT);
        wv_answer_band7.setVisibility(View.GONE);
        frame_sentence.setVisibility(View.GONE);
        frame_vocab57.setVisibility(View.GONE);

        // One listener serves all six headers; processClick tells them apart by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v);
            }
        };

        ll_expand_sample_answer.setOnClickListener(clickListener);
        ll_expand_vocab_comment.setOnClickListener(clickListener);
        ll_expand_answer_band5.setOnClickListener(clickListener);
        ll_expand_answer_band7.setOnClickListener(clickListener);
        ll_expand_sentence.setOnClickListener(clickListener);
        ll_expand_vocab_band57.setOnClickListener(clickListener);

        iv_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected item there is nothing to read. Appending "" turns a null answer
                // into the text "null" instead of throwing.
                if (ieltsItem == null) return;
                String inputText = ieltsItem.answer + "";
                // The non-greedy pattern strips each HTML tag, then newlines are removed, so
                // "<b>Hi</b>\nthere" becomes "Hi\nthere" and then "Hithere" before it is spoken in
                // the UK locale.
                inputText = inputText.replaceAll("\\<.*?>", "").replaceAll("\n", "");
                DeviceUtils.textToSpeech(MyConstant.LOCALE_UK, inputText);
            }
        });

        // Both gates look views up in root, so they must run after root has been inflated.
        processRewardForSimpleVocabExaminer();
        processRewardForExaminerBand57();

        return root;
    }

    /**
     * Pro users see the analysis container at once; others see the notice with a go-pro link and a
     * watch-video option. An unlock only changes view visibility, and nothing here stores it, so a
     * newly created view checks isProUser again.
     */
    void processRewardForSimpleVocabExaminer() {
        ll_pro_content_notice = root.findViewById(R.id.ll_pro_content_notice);
        ll_container_examiner_analysis = root.findViewById(R.id.ll_container_examiner_analysis);
        tv_watch_video = root.findViewById(R.id.tv_watch_video);
        tv_go_pro = root.findViewById(R.id.tv_go_pro);
        if (MyApplication.isProUser()) {
            ll_pro_content_notice.setVisibility(View.GONE);
            ll_container_examiner_analysis.setVisibility(View.VISIBLE);
        } else {
            ll_pro_content_notice.setVisibility(View.VISIBLE);
            ll_container_examiner_analysis.setVisibility(View.GONE);
        }
        tv_go_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PROVersionActivity.class);
                startActivity(intent);
            }
        });
        tv_watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedAdsUtils.getSharedInstance().showRewardedVideo(getActivity(), new RewardedAdsUtils.OnRewardActionListener() {
                    // The flag belongs to this single ad showing and is set by onUserEarnedReward;
                    // the content is revealed only when the ad closes after a reward was earned,
                    // so closing the ad early leaves it hidden.
                    boolean isRewarded = false;

                    @Override
                    public void onRewardedAdClosed() {
                        if (isRewarded) {
                            ll_pro_content_notice.setVisibility(View.GONE);
                            ll_container_examiner_analysis.setVisibility(View.VISIBLE);
                            TastyToast.makeText(getContext(), "Enjoy Premium Content now",
                                    TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
                        }
                    }

                    @Override
                    public void onUserEarnedReward() {
                        isRewarded = true;
                    }
                });
            }
        });
    }

    /**
     * Same gate as processRewardForSimpleVocabExaminer, but for the band 5/7 analysis container;
     * it has its own views and listeners, so each container is unlocked separately.
     */
    void processRewardForExaminerBand57() {
        ll_pro_content_notice_band57 = root.findViewById(R.id.ll_pro_content_notice_band57);
        ll_container_examiner_analysis_band57 = root.findViewById(R.id.ll_container_examiner_analysis_band57);
        tv_go_pro_band57 = root.findViewById(R.id.tv_go_pro_band57);
        tv_watch_video_band57 = root.findViewById(R.id.tv_watch_video_band57);
        if (MyApplication.isProUser()) {
            ll_pro_content_notice_band57.setVisibility(View.GONE);
            ll_container_examiner_analysis_band57.setVisibility(View.VISIBLE);
        } else {
            ll_pro_content_notice_band57.setVisibility(View.VISIBLE);
            ll_container_examiner_analysis_band57.setVisibility(View.GONE);
        }
        tv_go_pro_band57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PROVersionActivity.class);
                startActivity(intent);
            }
        });
        tv_watch_video_band57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedAdsUtils.getSharedInstance().showRewardedVideo(getActivity(), new RewardedAdsUtils.OnRewardActionListener() {
                    boolean isRewarded = false;

                    @Override
                    public void onRewardedAdClosed() {
                        if (isRewarded) {
                            ll_pro_content_notice_band57.setVisibility(View.GONE);
                            ll_container_examiner_analysis_band57.setVisibility(View.VISIBLE);
                            TastyToast.makeText(getContext(), "Enjoy Premium Content now",
                                    TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
                        }
                    }

                    @Override
                    public void onUserEarnedReward() {
                        isRewarded = true;
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getValue takes a snapshot and no observer is registered, so a later change of the
        // selected item does not refresh this fragment.
        ieltsItem = getViewModel().selectedIeltsItem.getValue();
        speakingModel = IeltsGlobalValues.sSelectedSpeakingModel;
        // initUI dereferences category, so it is skipped when the item or category is null;
        // showHideViewByAnswerType still runs because it handles a null item itself.
        if (ieltsItem != null && ieltsItem.category != null) {
            initUI();
        }
        showHideViewByAnswerType();

        // Stop any speech still playing from a previous answer
        DeviceUtils.textToSpeech(MyConstant.LOCALE_UK, "");
    }

    @Override
    public void onDestroy() {
        // Silences speech with the same empty-text call used in onViewCreated before the fragment
        // is torn down.
        DeviceUtils.textToSpeech(MyConstant.LOCALE_UK, "");
        super.onDestroy();
    }

    /**
     * Picks header and tint colours and the vocab card title from the category; any other category
     * keeps the red defaults and the layout's own title. The answer and vocab HTML load for every
     * category, but the band answers and child fragments load only for writing task 1 or task 2
     * items that have an analysis model.
     */
    public void initUI() {
        int colorHeader = R.color.md_red_400;
        int colorPrimary = R.color.md_red_400;
        if (ieltsItem.category.equals(SpeakingRVActivity.KEY_SKILL_SPEAKING)) {
            colorHeader = SpeakingRVActivity.COLOR_SPEAKING_LIGHT;
            colorPrimary = SpeakingRVActivity.COLOR_SPEAKING_PRIMARY;
            tv_header_vocab_comment.setText("High-scoring vocabularies");
        } else if (ieltsItem.category.equals(SpeakingRVActivity.KEY_SKILL_WRITING_T2) ||
                ieltsItem.category.equals(SpeakingRVActivity.KEY_SKILL_WRITING_T1)) {
            colorHeader = SpeakingRVActivity.COLOR_WRITING_LIGHT;
            colorPrimary = SpeakingRVActivity.COLOR_WRITING_PRIMARY;
            tv_header_vocab_comment.setText("Examiner comments");
        } else if (ieltsItem.category.equals(SpeakingRVActivity.KEY_SKILL_TIPS)) {
            colorHeader = SpeakingRVActivity.COLOR_TIPS_LIGHT;
            colorPrimary = SpeakingRVActivity.COLOR_TIPS_PRIMARY;
            tv_header_vocab_comment.setText("Source:");
        }
        // The light colour tints the whole root; colorPrimary is assigned in each branch but not
        // read further in this method.
        root.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), colorHeader));

        // Forward text selected in the web views to the view model
        MyWebView.onTextSelectListener textSelectListener = new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                if (getViewModel() != null)
                    getViewModel().selectedWord.postValue(text);
            }
        };
        wv_answer_sample.setOnTextSelectListener(textSelectListener);
        wv_vocab.setOnTextSelectListener(textSelectListener);
        wv_answer_band5.setOnTextSelectListener(textSelectListener);
        wv_answer_band7.setOnTextSelectListener(textSelectListener);

        // The android_asset base URL lets relative links in the HTML, such as stylesheets or
        // images, resolve to files in the app's assets.
        wv_answer_sample.loadDataWithBaseURL(
                "file:///android_asset/", ieltsItem.answer,
                "text/html", "utf-8", null);
        wv_vocab.loadDataWithBaseURL(
                "file:///android_asset/", ieltsItem.vocab,
                "text/html", "utf-8", null);

        // Speaking, tips and any other categories stop here, so their band views stay empty.
        if (!ieltsItem.category.equals(SpeakingRVActivity.KEY_SKILL_WRITING_T1) &&
                !ieltsItem.category.equals(SpeakingRVActivity.KEY_SKILL_WRITING_T2)) {
            return;
        }
        if (speakingModel == null || speakingModel.writingAnalysisModel == null) {
            return;
        }
        WritingAnalysisModel writingAnalysisModel = speakingModel.writingAnalysisModel;
        // This must run before the band answers load. standardizeData changes the model in place,
        // which means the shared model in IeltsGlobalValues is updated too; a null band answer is
        // left null.
        standardizeData(writingAnalysisModel);
        wv_answer_band5.loadDataWithBaseURL(
                "file:///android_asset/", writingAnalysisModel.answer_band5,
                "text/html", "utf-8", null);
        wv_answer_band7.loadDataWithBaseURL(
                "file:///android_asset/", writingAnalysisModel.answer_band7,
                "text/html", "utf-8", null);

        // getChildFragmentManager throws if the fragment is not attached, so the child
        // transactions are skipped in that case.
        if (!isAdded()) {
            return;
        }


        // replace swaps out any child already in the frame, so running initUI again does not stack
        // fragments; the two commits are separate transactions.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_sentence, SentenceByBand57Fragment.newInstance(writingAnalysisModel.sentence_by_bands)).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.frame_vocab57, VocabByBand57Fragment.newInstance(writingAnalysisModel.vocab_by_levels)).commit();
    }


    /**
     * The "\n \n" pattern runs first, then "\n\n"; "A\n \nB\n\nC" becomes "A<br><br>B<br><br>C".
     * Single newlines are kept, and "\n\n\n" becomes "<br><br>\n".
     */
    private void standardizeData(WritingAnalysisModel writing) {
        if (writing.answer_band5 != null) {
            writing.answer_band5 = writing.answer_band5.replaceAll("\n \n", "<br><br>");
            writing.answer_band5 = writing.answer_band5.replaceAll("\n\n", "<br><br>");
        }
        if (writing.answer_band7 != null) {
            writing.answer_band7 = writing.answer_band7.replaceAll("\n \n", "<br><br>");
            writing.answer_band7 = writing.answer_band7.replaceAll("\n\n", "<br><br>");
        }
    }

    /**
     * Speaking or writing already checked by Examiner or not
     * If yes, show answer band 5/7
     * If no, show sample answer (and vocab can appropriate with it)
     */
    private void showHideViewByAnswerType() {
        // Only answer_band5 is checked. Analysis with a non-empty band 5 answer shows the band
        // card and hides both sample cards; analysis with a null or empty band 5 answer shows the
        // sample and vocab cards even if band 7 has text.
        if (speakingModel != null && speakingModel.writingAnalysisModel != null) {
            // We have answer band 5/7 here
            if (speakingModel.writingAnalysisModel.answer_band5 == null || speakingModel.writingAnalysisModel.answer_band5.isEmpty()) {
                ll_card_answer_band5_and_band7.setVisibility(View.GONE);
                ll_card_sample_answer.setVisibility(View.VISIBLE);
                ll_card_vocab_or_comment.setVisibility(View.VISIBLE);
            } else {
                ll_card_answer_band5_and_band7.setVisibility(View.VISIBLE);
                ll_card_sample_answer.setVisibility(View.GONE);
                ll_card_vocab_or_comment.setVisibility(View.GONE);
            }
        } else {
            ll_card_answer_band5_and_band7.setVisibility(View.GONE);
            ll_card_sample_answer.setVisibility(View.VISIBLE);
            // ieltsItem can still be null here because onViewCreated calls this method
            // unconditionally; the vocab card is hidden for a null item, a null vocab or an empty
            // vocab.
            if (ieltsItem == null || ieltsItem.vocab == null || ieltsItem.vocab.isEmpty()) {
                ll_card_vocab_or_comment.setVisibility(View.GONE);
            } else {
                ll_card_vocab_or_comment.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Handle view's click
     *
     * @param v
     */
    private void processClick(View v) {
        // The sample and vocab panels toggle instantly, while the band answers and both frames
        // slide in or out over 500 ms; the visibility at the moment of the tap decides the
        // direction.
        if (v.getId() == R.id.ll_expand_sample_answer) {
            wv_answer_sample.setVisibility(wv_answer_sample.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.ll_expand_vocab_comment) {
            wv_vocab.setVisibility(wv_vocab.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.ll_expand_answer_band5) {
            if (wv_answer_band5.getVisibility() == View.GONE) {
                AnimationHelper.showViewWithAnimation(wv_answer_band5, AnimationHelper.EAnimationType.SlideInFromTop, 500);
            } else {
                AnimationHelper.hideViewWithAnimation(wv_answer_band5, AnimationHelper.EAnimationType.SlideOutToTop, 500);
            }
        } else if (v.getId() == R.id.ll_expand_answer_band7) {
            if (wv_answer_band7.getVisibility() == View.GONE) {
                AnimationHelper.showViewWithAnimation(wv_answer_band7, AnimationHelper.EAnimationType.SlideInFromTop, 500);
            } else {
                AnimationHelper.hideViewWithAnimation(wv_answer_band7, AnimationHelper.EAnimationType.SlideOutToTop, 500);
            }
        } else if (v.getId() == R.id.ll_expand_sentence) {
            if (frame_sentence.getVisibility() == View.GONE) {
                AnimationHelper.showViewWithAnimation(frame_sentence, AnimationHelper.EAnimationType.SlideInFromTop, 500);
            } else {
                AnimationHelper.hideViewWithAnimation(frame_sentence, AnimationHelper.EAnimationType.SlideOutToTop, 500);
            }
        } else if (v.getId() == R.id.ll_expand_vocab_band57) {
            if (frame_vocab57.getVisibility() == View.GONE) {
                AnimationHelper.showViewWithAnimation(frame_vocab57, AnimationHelper.EAnimationType.SlideInFromTop, 500);
            } else {
                AnimationHelper.hideViewWithAnimation(frame_vocab57, AnimationHelper.EAnimationType.SlideOutToTop, 500);
            }
        }
    }
}
