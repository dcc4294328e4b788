/*
 * Lists generated writing full tests in a two-column grid. Each test pairs a task 1 item with a
 * task 2 item, and both lists are read from their file keys into static fields. onCreateView
 * inflates the layout and writes a year range. onViewCreated builds the models, attaches the
 * adapter and clears the shared selected speaking model, which onDestroy clears again. A tap
 * stores the test in selectedFullTest and goes through showAdmob. That path starts
 * WritingFullTestDetailActivity, either after an interstitial closes or at once, passing the test
 * both in a static field and in the intent.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.fulltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WritingFullTestRVFragment extends Fragment {

    /**
     * Replaced each time generateWritingFullTests runs, which happens on every onViewCreated.
     */
    public static List<SpeakingModel> sAllSpeakingTask1s;
    public static List<SpeakingModel> sAllSpeakingTask2s;

    private static final String TAG = "DUDU_" + WritingFullTestRVFragment.class.getSimpleName();

    RecyclerView rv_reading_full_test;
    WritingFullTestAdapter adapter;

    TextView tv_des;

    public WritingFullTestRVFragment() {}

    public static WritingFullTestRVFragment newInstance(String param1, String param2) {
        WritingFullTestRVFragment fragment = new WritingFullTestRVFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_writing_full_test_rv, container, false);
        // tv_des must be found before setYear, which writes into it.
        tv_des = view.findViewById(R.id.tv_des);
        setYear();

        rv_reading_full_test = view.findViewById(R.id.rv_reading_full_test);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so rv_reading_full_test is already assigned here.
        adapter = new WritingFullTestAdapter(getContext(), generateWritingFullTests());
        adapter.setClickListener(new WritingFullTestAdapter.ItemClickListener() {
            @Override
            public void onItemClick(WritingFullTestModel item) {
                // Stored before showAdmob because the ad-close callback runs later and reaches
                // this field through processSelectedItem.
                selectedFullTest = item;
                showAdmob();
            }
        });
        rv_reading_full_test.setLayoutManager(new GridLayoutManager(getContext(), 2));

        rv_reading_full_test.setAdapter(adapter);

        // Clears the shared selection each time the list is shown.
        IeltsGlobalValues.sSelectedSpeakingModel = null;

        AnimationHelper.animateRecycleviewItem(getContext(), rv_reading_full_test, R.anim.rv_layout_animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IeltsGlobalValues.sSelectedSpeakingModel = null;
    }

    // =========== Full test part ============

    WritingFullTestModel selectedFullTest;

    void processSelectedItem() {
        // hand the selected test to the detail activity
        WritingFullTestDetailActivity.writingFullTestModel = selectedFullTest;
        Intent intent = new Intent(getContext(), WritingFullTestDetailActivity.class);
        // The intent copy lets the detail activity rebuild the test from its extras.
        // WritingFullTestModel is read back there with getSerializableExtra.
        intent.putExtra("writingFullTestModel", selectedFullTest);
        startActivity(intent);
    }

    private void setYear() {
        try {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // For a current year N, the text reads "N-3 ~ N", a four-year span.
            tv_des.setText(String.format("%d ~ %d", currentYear - 3, currentYear));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<WritingFullTestModel> generateWritingFullTests() {

        // the first five tests pair task 1 items 0..4 with task 2 items from the end of the list
        sAllSpeakingTask1s = SpeakingRVFragment.readSpeakingModel(getContext(), SpeakingRVActivity.KEY_SKILL_WRITING_T1);
        // Only the size is kept; it bounds the count of the tests added after the first five.
        int length1 = sAllSpeakingTask1s.size();
        int[] triplet1 = {0, 0};
        int[] triplet2 = {1, 1};
        int[] triplet3 = {2, 2};
        int[] triplet4 = {3, 3};
        int[] triplet5 = {4, 4};

        sAllSpeakingTask2s = SpeakingRVFragment.readSpeakingModel(getContext(), SpeakingRVActivity.KEY_SKILL_WRITING_T2);
        int length2 = sAllSpeakingTask2s.size();

        List<int[]> tripletList;

        tripletList = new ArrayList<>();

        // Each pair is {task 1 index, task 2 index}, and triplet5 is added first. With 20 task 2
        // items, Full Test 1 is {4, 18}, Full Test 2 is {3, 17}, and so on down to Full Test 5 at
        // {0, 14}.
        triplet5[1] = length2 - 2;
        tripletList.add(triplet5);

        triplet4[1] = length2 - 3;
        tripletList.add(triplet4);

        triplet3[1] = length2 - 4;
        tripletList.add(triplet3);

        triplet2[1] = length2 - 5;
        tripletList.add(triplet2);

        triplet1[1] = length2 - 6;
        tripletList.add(triplet1);

        // The smaller of the two list sizes. With 30 task 1 items and 20 task 2 items this is 20.
        int length = (length1 > length2) ? length2 - 0 : length1 - 0;

        // Starts at 5 because indexes 0..4 of task 1 are already used above. Continuing the 30 and
        // 20 example, i runs 5..19 and adds pairs {5,5} to {19,19}, giving 20 tests in all.
        for (int i = 5; i < length; i++) {
            int[] newTriplet = {i, i};
            tripletList.add(newTriplet);
        }

        List<WritingFullTestModel> writingFullTestModels = new ArrayList<>();
        // Test names follow list order, so "Full Test 1" is the first pair added, {4, length2-2}.
        for (int i=0; i<tripletList.size(); i++) {
            String fullTestName = "Full Test " + (i+1);
            int part1 = tripletList.get(i)[0];
            int part2 = tripletList.get(i)[1];
            // The id equals the list index, and "Free" is passed as the pro value that bind checks
            // for the tag.
            writingFullTestModels.add(new WritingFullTestModel(i, "Writing", fullTestName, "", "", part1, part2, 0,"Free", ""));
        }
        return writingFullTestModels;
    }

    // =========================================
    // ############# Admob part ###########
    private void showAdmob() {
        // Both branches end in processSelectedItem; with ads on, it runs only after the
        // interstitial's close callback.
        if (MyApplication.isShowAds()) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processSelectedItem();
                }
            });
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            processSelectedItem();
        }
    }

    // ================== Adapter ================
    public static class WritingFullTestAdapter extends RecyclerView.Adapter<WritingFullTestAdapter.ViewHolder> {

        private List<WritingFullTestModel> mData;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;

        // data is passed into the constructor
        public WritingFullTestAdapter(Context context, List<WritingFullTestModel> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        // inflates the row layout from xml when needed
        @NonNull
        @Override
        public WritingFullTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.rv_item_writing_full_test, parent, false);
            return new WritingFullTestAdapter.ViewHolder(view);
        }

        // binds the data to the View in each row
        @Override
        public void onBindViewHolder(@NonNull WritingFullTestAdapter.ViewHolder holder, int position) {
            holder.bind(position);
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return mData.size();
        }

        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tv_name;
            TextView tv_category;
            TextView tv_topic;
            TextView tv_level;
            TextView tv_order;
            ImageView iv_level, iv_favourite;
            TextView tv_pro_tag;

            WritingFullTestModel clickedItem = null;

            View itemView;

            ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_category = itemView.findViewById(R.id.tv_category);
                tv_topic = itemView.findViewById(R.id.tv_topic);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_order = itemView.findViewById(R.id.tv_order);
                iv_level = itemView.findViewById(R.id.iv_level);
                iv_favourite = itemView.findViewById(R.id.iv_favourite);
                tv_pro_tag = itemView.findViewById(R.id.tv_pro_tag);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) mClickListener.onItemClick(clickedItem);
                    }
                });
            }

            @Override
            public void onClick(View view) {

            }

            public void bind(int position) {
                clickedItem = mData.get(position);
                tv_name.setText(clickedItem.name);
                tv_category.setText(clickedItem.category);
                // The test_date field is what fills the topic view.
                tv_topic.setText(clickedItem.test_date);
                // Grid order counts from one, so position 0 shows "1".
                tv_order.setText(String.valueOf(position + 1));

                // Free items hide the tag. Any other pro value is shown as text, tinted orange
                // when IeltsProperty calls it a pro item and teal otherwise.
                if (IeltsProperty.isFreeItem(clickedItem.pro)) {
                    tv_pro_tag.setVisibility(View.GONE);
                } else {
                    tv_pro_tag.setText(clickedItem.pro);
                    tv_pro_tag.setVisibility(View.VISIBLE);

                    if (IeltsProperty.isProItem(clickedItem.pro)) {
                        ColorUtil.setBackgroundTint(tv_pro_tag, R.color.md_orange_100);
                    } else {
                        ColorUtil.setBackgroundTint(tv_pro_tag, R.color.md_teal_100);
                    }
                }
            }
        }

        // convenience method for getting data at click position
        public WritingFullTestModel getItem(int id) {
            // An adapter position; outside 0..size()-1, List.get throws IndexOutOfBoundsException.
            return mData.get(id);
        }

        // allows clicks events to be caught
        public void setClickListener(WritingFullTestAdapter.ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        // implemented by the caller to respond to click events
        public interface ItemClickListener {
            void onItemClick(WritingFullTestModel item);
        }
    }
}
