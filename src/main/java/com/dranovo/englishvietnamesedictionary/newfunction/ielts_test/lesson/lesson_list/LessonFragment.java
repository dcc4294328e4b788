/*
 * Shows one lesson inside the LessonActivity host, with a dictionary sheet and an inline banner.
 * newInstance stores the lesson in the fragment arguments; onCreateView reads it back before
 * initUI fills the views, then loads the HTML content into the web view. A scroll listener waits
 * until an anchor view scrolls into sight and then loads the inline banner, telling the host to
 * hide its own banner. The lifecycle methods keep the two banners swapped: onResume hides the host
 * banner while the inline one exists, and onPause shows it again.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.lesson_list;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.BannerAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.html_util.MyWebViewUtil;
import com.google.android.gms.ads.AdView;

public class LessonFragment extends Fragment {



    private static final String TAG = "DUDU_" + LessonFragment.class.getSimpleName();
    TextView tv_section, tv_main_topic, tv_title, tv_source;
    MyWebView wv_content;
    View root;
    FrameLayout adContainerView;
    /**
     * Stays null until the anchor has been seen by a non-pro user; each lifecycle method and the
     * scroll listener check it before use.
     */
    private AdView adView;
    View view_anchor;
    BottomSheetFragment bottomSheetFragment;
    AppCompatImageView iv_float_dict;
    LinearLayout ll_header;
    LessonModel mLessonModel;
    NestedScrollView scrollview;

    /**
     * The model is kept in the arguments too, so a fragment that the system recreates shows the
     * same lesson.
     */
    public static LessonFragment newInstance(LessonModel lessonModel) {
        LessonFragment fragment = new LessonFragment();
        fragment.mLessonModel = lessonModel;
        Bundle args = new Bundle();
        args.putSerializable("lessonModel", lessonModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_lesson, container, false);
        // The model must be restored before initUI, because initUI already reads the section from
        // it.
        if (getArguments() != null) mLessonModel = (LessonModel) getArguments().getSerializable("lessonModel");

        initUI();
        // Main topic, title and source are set here rather than in initUI; the source gets a
        // "Source: " prefix.
        tv_main_topic.setText(mLessonModel.getMain_topic());


        tv_title.setText(mLessonModel.getTitle());

        MyWebViewUtil.loadData(wv_content, mLessonModel.getContent(), true);

        tv_source.setText("Source: "+mLessonModel.getSource());
        adContainerView = root.findViewById(R.id.ad_view_container);
        showInlineBannerWhenSuitable();

        return root;
    }

    private void initUI() {
        ll_header = root.findViewById(R.id.ll_header);
        iv_float_dict = root.findViewById(R.id.iv_float_dict);
        iv_float_dict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dictionary sheet with no word, so the user can type one.
                bottomSheetFragment.showBottomSheetDialogFragment(getChildFragmentManager(), "");

            }
        });


        scrollview = root.findViewById(R.id.scrollview);

        tv_section = root.findViewById(R.id.tv_section);
        tv_section.setText(mLessonModel.getSection());

        tv_main_topic = root.findViewById(R.id.tv_main_topic);
        tv_title = root.findViewById(R.id.tv_title);
        tv_source = root.findViewById(R.id.tv_source);
        view_anchor = root.findViewById(R.id.view_anchor);
        MyWebView.onTextSelectListener onTextSelectListener = new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String selectedText) {
                // bottomSheetFragment is created at the end of initUI, before any selection can
                // fire, so it is set by the time this runs.
                bottomSheetFragment.showBottomSheetDialogFragment(getChildFragmentManager(), selectedText);
            }
        };

        wv_content = root.findViewById(R.id.wv_content);
        wv_content.setOnTextSelectListener(onTextSelectListener);

        // One sheet instance is shared by the float button and text selection.
        bottomSheetFragment = BottomSheetFragment.newInstance();
        bottomSheetFragment.setEnableFloatDict(true);
    }


    /**
     * The try covers only registering the listener; code inside the listener runs later on scroll
     * events, outside this try.
     */
    private void showInlineBannerWhenSuitable() {
        try {
            Log.d(TAG, "showInlineBannerWhenSuitable: ");
            scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect scrollBounds = new Rect();
                    scrollview.getHitRect(scrollBounds);
                    // Once a banner exists the check stops. For pro users adView stays null, so
                    // the check and the hideBanner call repeat on every scroll.
                    if (adView == null) {
                        // getLocalVisibleRect returns true when any part of the anchor is on
                        // screen; it writes its result into scrollBounds.
                        if (view_anchor.getLocalVisibleRect(scrollBounds)) {
                            Log.d(TAG, "onScrollChange: rl_header_speaking is visible");

                            Log.d(TAG, "onScrollChange: showInlineAdaptiveBanner");
                            if (!MyApplication.isProUser()) {
                                BannerAdsUtils bannerAdsUtils = new BannerAdsUtils(getActivity());
                                adView = bannerAdsUtils.showInlineAdaptiveBanner(adContainerView);
                            }
                            // Requires the host activity to be a LessonActivity, since the cast is
                            // unconditional.
                            LessonActivity activity = (LessonActivity) getActivity();
                            if (activity != null) {
                                activity.hideBanner();
                            }
                        } else {
                            Log.d(TAG, "onScrollChange: rl_header_speaking is in-visible");
                        }

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // Called when returning to the fragment
    @Override
    public void onResume() {
        super.onResume();
        // The host banner is hidden only when this fragment has its own banner; otherwise the host
        // banner stays visible.
        if (adView != null) {
            adView.resume();
            LessonActivity activity = (LessonActivity) getActivity();
            if (activity != null) {
                activity.hideBanner();
            }
        }
    }

    // Called when leaving the fragment
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Always shows the host banner again, so leaving this lesson restores it whether or not an
        // inline banner was loaded.
        LessonActivity activity = (LessonActivity) getActivity();
        if (activity != null) {
            activity.showBanner();
        }
    }

    // Called before the fragment is destroyed
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
