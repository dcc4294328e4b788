/*
 * Lists the lesson groups in a RecyclerView and, when one is tapped, opens that group's lessons
 * through the hosting activity's ISwitchFragment. The data comes in through newInstance and is
 * read back from the arguments in onCreateView, so the list is still there after recreation.
 * initUI then builds a new adapter with this fragment as its click listener. A tap stores the
 * position, and showAdmob either waits for an interstitial to close or moves on at once when ads
 * are off.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.maintopic_list;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.lesson_list.LessonItemRVFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;

import java.util.ArrayList;
import java.util.List;

public class LessonMainTopicRVFragment extends Fragment implements LessonMainTopicAdapter.ItemClickListener {
    /**
     * Set in onAttach by casting the activity, so a host that does not implement ISwitchFragment
     * fails with a ClassCastException on attach.
     */
    ISwitchFragment mISwitchFragment;
    View root;

    /**
     * Replaced each time the view is built.
     */
    public LessonMainTopicAdapter adapter;
    List<LessonModel> mData;
    RecyclerView recyclerView;

    private String fileName;
    String appID = "com.ddict.dictionary.translator.english";
    /**
     * Index of the last tapped row; showAdmob reads it to find the model.
     */
    public int seletedPosition = 0;

    public LessonMainTopicRVFragment() {
        // Required empty public constructor
    }

    /**
     * The data is kept in the arguments too, so a fragment that the system recreates through the
     * empty constructor lists it again.
     */
    public static LessonMainTopicRVFragment newInstance(List<LessonModel> data) {
        LessonMainTopicRVFragment fragment = new LessonMainTopicRVFragment();
        fragment.mData = data;
        Bundle args = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, and the List
        // interface is not one.
        args.putSerializable("data", new ArrayList<>(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_lesson_main_topic, container, false);
        // Replaces the field set in newInstance with the copy from the arguments, which is the
        // only data source after the system recreates the fragment.
        if (getArguments() != null) mData = (List<LessonModel>) getArguments().getSerializable("data");
        initUI();
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        mISwitchFragment = (ISwitchFragment) activity;
        super.onAttach(activity);
    }

    public void initData() {

    }

    public void initUI() {
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_ielts_test_reading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gets mData unchanged; a null list shows no rows.
        adapter = new LessonMainTopicAdapter(getContext(), mData);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        seletedPosition = position;
        showAdmob();
    }

    private void showAdmob() {
        // Looked up before branching and captured by the callback, so the ad path opens the group
        // tapped now even if seletedPosition changes before the ad closes.
        LessonModel lessonModel = adapter.getItem(seletedPosition);
        if (MyApplication.isShowAds()) {
            // Navigation waits for onAdClosed, so the lesson list appears only after the
            // interstitial is dismissed.
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // Builds the lesson list for this group's section and main topic and shows it
                    // in place of this fragment.
                    Fragment lessonItemRVFragment = LessonItemRVFragment
                            .newInstance(LessonActivity.getLessonList(lessonModel.getSection(), lessonModel.getMain_topic()));
                    mISwitchFragment.switchFragment(lessonItemRVFragment, true);
                }
            });
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            // With ads off, this goes straight to the same lesson list the ad callback would open.
            Fragment lessonItemRVFragment = LessonItemRVFragment
                    .newInstance(LessonActivity.getLessonList(lessonModel.getSection(), lessonModel.getMain_topic()));
            mISwitchFragment.switchFragment(lessonItemRVFragment, true);
        }
    }
}
