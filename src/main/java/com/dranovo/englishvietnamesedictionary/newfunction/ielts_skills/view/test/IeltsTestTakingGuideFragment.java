/*
 * Builds the guide rows in generateData from the item's category, its question type and the skip
 * flag. It then hands them to TestGuideAdapter together with startStepIndex, which the adapter
 * adds to each row position to print the step number. Because generateData is what sets
 * startStepIndex, it must run before the adapter is built. Each row carries one of the ID_GUIDE_
 * ids, so a tap tells the listener which step was chosen, not where that step sat in the list.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the IELTS test steps as a numbered list and passes a tapped step to the GuideStepListener.
 * The item and the skip flag are kept in the arguments; the listener is not, so a fragment that
 * the system recreates passes on no step until setGuideStepListener is called again.
 */
public class IeltsTestTakingGuideFragment extends Fragment {

    /**
     * Step ids stored in TestGuideItem.id and handed back through GuideStepListener. They stay
     * fixed when the first step is left out, unlike the printed number, which follows list
     * position.
     */
    public static final int ID_GUIDE_TAKE_TEST = 1;
    public static final int ID_GUIDE_ANSWER = 2;
    public static final int ID_GUIDE_EXPLAIN = 3;
    public static final int ID_GUIDE_VOCAB = 4;

    View root;
    TestGuideAdapter adapter;
    RecyclerView rv_guide;

    /**
     * Read back from the arguments in onCreateView. When true, the take-the-test row is left out
     * and numbering starts at 2.
     */
    boolean isSkipStep1 = false;
    /**
     * First printed step number. generateData sets it to 1 or 2, and it stays 1 when there is no
     * item.
     */
    int startStepIndex = 1;

    /**
     * Taken from the item's category. generateData compares it with the reading and listening keys
     * to choose which steps to list.
     */
    String lessonCategory = "";
    View.OnClickListener onClickListener;
    /**
     * Called from the adapter's click callback built in initUI; while it is null, taps on rows do
     * nothing.
     */
    GuideStepListener guideStepListener;

    public void setLessonCategory(String lessonCategory) {
        this.lessonCategory = lessonCategory;
    }

    public void setGuideStepListener(GuideStepListener guideStepListener) {
        this.guideStepListener = guideStepListener;
    }

    private IeltsItem ieltsItem;

    public IeltsTestTakingGuideFragment() {
        // Required empty public constructor
    }

    /**
     * isSkipStep1 must not be null, because it is unboxed both into the field and into the bundle.
     * The item and flag are also set directly on the fragment, but onCreateView reloads both from
     * the arguments, so the arguments are what count.
     */
    public static IeltsTestTakingGuideFragment newInstance(IeltsItem ieltsItem, Boolean isSkipStep1) {
        IeltsTestTakingGuideFragment fragment = new IeltsTestTakingGuideFragment();

        if (ieltsItem != null)
            fragment.setLessonCategory(ieltsItem.category);

        fragment.ieltsItem = ieltsItem;
        fragment.isSkipStep1 = isSkipStep1;

        Bundle args = new Bundle();
        args.putSerializable("ieltsItem", ieltsItem);
        args.putBoolean("isSkipStep1", isSkipStep1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_ielts_test_taking_guide, container, false);
        // Reads the item and flag back before initUI so generateData sees them. A fragment made
        // with the empty constructor has no arguments and keeps a null item, which leads to the
        // toast and an empty list.
        if (getArguments() != null) {
            ieltsItem = (IeltsItem) getArguments().getSerializable("ieltsItem");
            isSkipStep1 = getArguments().getBoolean("isSkipStep1");
            if (ieltsItem != null)
                setLessonCategory(ieltsItem.category);
        }

        initUI();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initUI() {
        List<TestGuideItem> guideItems = generateData();
        // startStepIndex is passed here only after generateData has set it; swapping the two lines
        // would number the rows from the old value.
        adapter = new TestGuideAdapter(getContext(), guideItems, startStepIndex);

        // The adapter forwards the TestGuideItem bound to the tapped row. The null check lets rows
        // be tapped before setGuideStepListener has been called.
        adapter.setClickListener(new TestGuideAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TestGuideItem item) {
                if (guideStepListener != null)
                    guideStepListener.onStepClick(item);
            }
        });

        rv_guide = root.findViewById(R.id.rv_guide);
        rv_guide.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_guide.setAdapter(adapter);

        AnimationHelper.animateRecycleviewItem(getContext(), rv_guide, R.anim.rv_layout_animation_slow);
    }

    private List<TestGuideItem> generateData() {
        List<TestGuideItem> list = new ArrayList<>();
        // Every row starts with empty texts, image resource 0 and a grey background. Only the
        // accent colour differs between rows, and it tints the row's order number. Titles and
        // bullets are filled in below once the category is known.
        TestGuideItem item1 = new TestGuideItem(ID_GUIDE_TAKE_TEST, "",
                "", 0, R.color.md_grey_200, R.color.md_green_800);

        TestGuideItem item2 = new TestGuideItem(ID_GUIDE_ANSWER, "",
                "", 0, R.color.md_grey_200, R.color.md_orange_800);

        TestGuideItem item3 = new TestGuideItem(ID_GUIDE_EXPLAIN, "",
                "", 0, R.color.md_grey_200, R.color.md_blue_800);

        TestGuideItem item4 = new TestGuideItem(ID_GUIDE_VOCAB, "",
                "", 0, R.color.md_grey_200, R.color.md_purple_800);

        if (ieltsItem != null) {
            // Reading and listening items get four steps: test, result, explanation and
            // vocabulary. Every other category takes the else branch.
            if (lessonCategory.equals(SpeakingRVActivity.KEY_SKILL_READING) || lessonCategory.equals(SpeakingRVActivity.KEY_SKILL_LISTENING) || lessonCategory.equals("Listening")) {
                item1.title = "Take The Test";
                // Two bullet lines, the category first and then the question type; for the
                // category "Listening" the first line reads "● Listening".
                item1.des = String.format("● %s\n● %s", lessonCategory, ieltsItem.question_type);

                item2.title = "Result & Band Score";
                item2.des = "● Answer key\n● Get your Band score";

                item3.title = "Detail Explanation";
                item3.des = "● Highlight key words\n● How to find correct answer?";

                item4.title = "Learn Vocabulary";
                item4.des = "● High-score word  in IELTS\n● Common Synonym & Antonym";

                // Skipping drops only item1; the other rows keep their order, and startStepIndex
                // moves to 2 so the first row shown is numbered 02.
                if (!isSkipStep1) {
                    list.add(item1);
                    startStepIndex = 1;
                } else startStepIndex = 2;

                list.add(item2);
                list.add(item3);
                list.add(item4);
            } else {
                // Other categories get no explanation step: item3 is cleared and never added. The
                // list holds test, examiner tips and vocabulary, or only the last two, numbered 02
                // and 03, when step 1 is skipped.
                item1.title = "Take The Test";
                item1.des = String.format("● %s\n● %s", lessonCategory, ieltsItem.question_type);

                item2.title = "Examiner Tips & Guide";
                item2.des = "● Answer in band 5+ & 7+\n● Why you got band 5+, 7+?";

                item3.title = "";
                item3.des = "";

                item4.title = "Learn Vocabulary";
                item4.des = "● High-score word  in IELTS\n● Common Synonym & Antonym";

                if (!isSkipStep1) {
                    list.add(item1);
                    startStepIndex = 1;
                } else startStepIndex = 2;

                list.add(item2);
                list.add(item4);
            }

        } else {
            // With no item the list comes back empty, so the adapter shows no rows and the toast
            // is the only feedback.
            Toast.makeText(getContext(), "IELTS Item is null. Try-again please!", Toast.LENGTH_SHORT).show();
        }

        return list;
    }

    /**
     * An inner class, not a static one, so rows can only be built through a fragment instance, as
     * generateData does. Its fields are public and are changed in place after construction.
     */
    public class TestGuideItem {
        public int id;
        public String title;
        public String des;
        public int imageRes;
        public int backgroundColor;
        public int accentColor;

        public TestGuideItem(int id, String title, String des, int imageRes, int backgroundColor, int accentColor) {
            this.id = id;
            this.title = title;
            this.des = des;
            this.imageRes = imageRes;
            this.backgroundColor = backgroundColor;
            this.accentColor = accentColor;
        }
    }

    /**
     * Static, so it holds no fragment reference; everything it uses arrives through the
     * constructor and setClickListener.
     */
    public static class TestGuideAdapter extends RecyclerView.Adapter<TestGuideAdapter.ViewHolder> {

        private List<TestGuideItem> mData;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;

        /**
         * Offset added to each row's position to form the printed number.
         */
        int startStepIndex = 0;


        // data is passed into the constructor
        public TestGuideAdapter(Context context, List<TestGuideItem> data, int startStepIndex) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.startStepIndex = startStepIndex;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.rv_item_ielts_test_guide, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the view of each row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return mData.size();
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout ll_container_main;
            TextView tv_title, tv_des, tv_order_main, tv_order_sub;
            ImageView iv_icon;

            TestGuideItem clickedItem = null;

            ViewHolder(View itemView) {
                super(itemView);

                ll_container_main = itemView.findViewById(R.id.ll_container_main);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_des = itemView.findViewById(R.id.tv_des);
                tv_order_main = itemView.findViewById(R.id.tv_order_main);
                tv_order_sub = itemView.findViewById(R.id.tv_order_sub);
                iv_icon = itemView.findViewById(R.id.iv_icon);

                // The listener is set once per holder but reads clickedItem at tap time, so a
                // recycled holder reports the row it was bound to last.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) mClickListener.onItemClick(clickedItem);
                    }
                });
            }

            public void bind(int position) {
                clickedItem = mData.get(position);

                // Both order labels take the row's accent colour, which is passed as a colour
                // resource id.
                ColorUtil.setTextColorOfTextView(tv_order_main, clickedItem.accentColor);
                ColorUtil.setTextColorOfTextView(tv_order_sub, clickedItem.accentColor);

                tv_title.setText(String.format("%s", clickedItem.title));
                // Strips literal <br> tags from the description; the bullet texts use newlines
                // instead.
                tv_des.setText(String.format("%s", clickedItem.des.replaceAll("<br>", "")));
                // Prints "0" followed by startStepIndex + position. With skip on, position 1 gives
                // "03". A value of 10 would print "010", but these lists hold at most four rows.
                tv_order_main.setText(String.format("0%s", startStepIndex + position));

                // The icon view is looked up by id and may be absent from the row layout, so it is
                // set only when found.
                if (iv_icon != null) {
                    iv_icon.setImageResource(clickedItem.imageRes);
                }
            }

            @Override
            public void onClick(View view) {

            }
        }

        /**
         * Takes a list position, whatever the parameter is called, not one of the ID_GUIDE_ step
         * ids.
         */
        public TestGuideItem getItem(int id) {
            return mData.get(id);
        }

        // allows clicks events to be caught
        public void setClickListener(ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        // callback for item click events
        public interface ItemClickListener {
            void onItemClick(TestGuideItem clickedItem);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Receives the tapped TestGuideItem, whose id matches one of the ID_GUIDE_ constants.
     */
    public interface GuideStepListener {
        void onStepClick(TestGuideItem step);
    }
}
