/*
 * Lists the lessons of one group and opens the tapped lesson in LessonDetailActivity. newInstance
 * stores the list in the fragment arguments, and onCreateView reads it back before building the
 * adapter. A tap records the position, may show an interstitial ad when ads are enabled, and only
 * after that ad closes hands the lesson over through the static LessonDetailActivity.sItem and
 * starts the activity.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.lesson_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;

import java.util.ArrayList;
import java.util.List;

public class LessonItemRVFragment extends Fragment implements LessonItemAdapter.ItemClickListener {

    View root;
    RecyclerView recyclerView;
    List<LessonModel> mData;
    /**
     * Replaced each time a view is created.
     */
    public LessonItemAdapter adapter;
    private String fileName;
    String appID = "com.ddict.dictionary.translator.english";
    /**
     * Saved on tap because the lesson is opened later, from the ad-close callback.
     */
    public int seletedPosition = 0;

    /**
     * The data is kept in the arguments too, so a fragment that the system recreates lists it
     * again.
     */
    public static LessonItemRVFragment newInstance(List<LessonModel> data) {
        LessonItemRVFragment fragment = new LessonItemRVFragment();
        fragment.mData = data;
        Bundle args = new Bundle();
        // Wrapped in an ArrayList because putSerializable needs a Serializable value, and an
        // arbitrary List might not be one.
        args.putSerializable("data", new ArrayList<>(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_lesson_item, container, false);
        // Replaces the list set in newInstance with the copy from the arguments, so a recreated
        // fragment still has data.
        if (getArguments() != null) mData = (List<LessonModel>) getArguments().getSerializable("data");
        initUI();
        return root;
    }

    public void initUI(){
        recyclerView = root.findViewById(R.id.rv_ielts_test_reading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LessonItemAdapter(getContext(), mData);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void initData() {
    }

    @Override
    public void onItemClick(View view, int position) {
        seletedPosition = position;
        // With ads on, the lesson opens only inside onAdClosed, so it waits until the interstitial
        // is dismissed.
        showAdmob();
    }

    private void showAdmob() {
        if (MyApplication.isShowAds()) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    switchFrag();
                }
            });
        } else {
            switchFrag();
        }
    }
    private void switchFrag() {
        try {
            // sItem must be set before startActivity, because LessonDetailActivity.onCreate reads
            // it to fill its views. Any exception here is caught and dropped, so the tap then does
            // nothing.
            LessonDetailActivity.sItem = adapter.getItem(seletedPosition);
            Intent intent = new Intent(getContext(), LessonDetailActivity.class);
            startActivity(intent);
        } catch (Exception e) {

        }
    }


}
