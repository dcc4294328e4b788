/*
 * Shows a list of four vocabulary-learning cards, optionally with a native ad, and opens a
 * different screen for each card. initUI fills VocabLearningAdapter with the items from
 * generateData. A tap stores the card id in clickedId. The root-and-affix card goes straight to
 * processClick; the other cards go through showAdmob, which reaches processClick either at once or
 * from the interstitial's close callback. processClick first passes the checkInternet gate, which
 * applies only when ads are enabled, and then starts the activity matching the id.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.english_hub.vocab.VocabHubActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.grammar.WebViewActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.ESectionType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.VocabCheckActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LearnVocabFragment extends Fragment {

    /**
     * Used as the fragment-manager tag when checkInternet shows the internet-required sheet.
     */
    private static final String TAG = "DUDU_" + LearnVocabFragment.class.getSimpleName();

    RecyclerView rv_word_learning;
    VocabLearningAdapter adapter;
    /**
     * Id of the card most recently tapped; showAdmob's close callback reads this field rather than
     * a parameter, so it must be assigned before showAdmob is called.
     */
    int clickedId;
    View root;
    /**
     * Native ad returned by NativeAdsUtils; it stays null when ads are off or when loadNativeAds
     * throws.
     */
    NativeAd destroyableNativeAd_Large = null;

    /**
     * These ids are only compared for equality in the click listener and processClick, so they
     * just need to be distinct; both branches of generateData use the same four.
     */
    private static final int ID_VOCAB_BY_TOPIC = 11;
    private static final int ID_ESSENTIAL_WORD = 22;
    private static final int ID_CHECK_VOCAB = 33;
    private static final int ID_VOCAB_ROOT_AFFIX = 44;


    public LearnVocabFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_learn_vocab, container, false);
        rv_word_learning = root.findViewById(R.id.rv_word_learning);
        initUI();

        // The native-ad frame is filled only when ads are enabled; otherwise it keeps whatever
        // visibility the layout gives it.
        if (MyApplication.isShowAds()) {
            loadNativeAds();
        }

        return root;
    }

    public void initUI() {
        List<VocabLearningItem> data = generateData();
        adapter = new VocabLearningAdapter(getContext(), data);
        adapter.setClickListener(new VocabLearningAdapter.ItemClickListener() {
            @Override
            public void onItemClick(VocabLearningItem clickedItem) {
                // Stored before branching because the deferred path in showAdmob uses this field
                // once the ad closes.
                clickedId = clickedItem.id;
                // The root-and-affix card skips the interstitial; processClick itself decides
                // between opening it for pro users and showing the upgrade dialog.
                if (clickedId == ID_VOCAB_ROOT_AFFIX) {
                    processClick(clickedId);
                } else {
                    showAdmob();
                }
            }
        });
        // set up the RecyclerView
        rv_word_learning.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_word_learning.setAdapter(adapter);
    }

    /**
     * Always returns the same four cards in the same order: topic, essential words, quiz, roots
     * and affixes. The branches differ only in display text. A ProjectManager match on any of the
     * three listed ids gives Vietnamese headings, and anything else gives English. Only the roots
     * card has isProContent true, which controls the badge alone and does not gate access.
     */
    private List<VocabLearningItem> generateData() {
        List<VocabLearningItem> data = new ArrayList<>();

        if (ProjectManager.isProject("com.dranovo.englishvietnamesedictionary")
                || ProjectManager.isProject("com.english.grammar.nguphaptienganh")
                || ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")) {

            data.add(new VocabLearningItem(ID_VOCAB_BY_TOPIC, "Vocabulary for IELTS",
                    "Học Từ Vựng" + "\n" + "Theo Chủ Đề",
                    "19+ typical topics",
                    "Learn now",
                    R.drawable.english_hub_vocabulary_list,
                    R.color.md_deep_orange_200,
                    false));
            data.add(new VocabLearningItem(ID_ESSENTIAL_WORD,
                    "Các kỳ thi Tiếng Anh" + "",
                    "Từ Vựng" + "\n" + "Cần Ghi Nhớ",
                    "IELTS, TOEFL, TOEIC",
                    "Explore now",
                    R.drawable.svg_target,
                    R.color.md_green_200,
                    false));
            data.add(new VocabLearningItem(ID_CHECK_VOCAB,
                    "Check your vocabulary",
                    "Câu Đố" + "\n" + "Trắc Nghiệm",
                    "How Strong Is Your Vocab?",
                    "Play now",
                    R.drawable.svg_video_game_night,
                    R.color.md_blue_200,
                    false));
            data.add(new VocabLearningItem(ID_VOCAB_ROOT_AFFIX,
                    "Build your vocabulary",
                    "Gốc Từ" + "\n" + "Tiền Tố & Hậu Tố",
                    "Prefixes, suffixes and word root",
                    "Learn now",
                    R.drawable.english_hub_prefix_suffix,
                    R.color.md_purple_200,
                    true));
        } else {
            data.add(new VocabLearningItem(ID_VOCAB_BY_TOPIC, "Vocabulary for IELTS",
                    "Vocabulary" + "\n" + "By Topic",
                    "19+ typical topics",
                    "Learn now",
                    R.drawable.english_hub_vocabulary_list,
                    R.color.md_deep_orange_200,
                    false));
            data.add(new VocabLearningItem(ID_ESSENTIAL_WORD,
                    "Exam preparation",
                    "Essential" + "\n" + "Word",
                    "IELTS, TOEFL, TOEIC",
                    "Explore now",
                    R.drawable.svg_target,
                    R.color.md_green_200,
                    false));
            data.add(new VocabLearningItem(ID_CHECK_VOCAB,
                    "Check your vocabulary",
                    "Vocabulary" + "\n" + "Quiz",
                    "How Strong Is Your Vocab?",
                    "Play now",
                    R.drawable.svg_video_game_night,
                    R.color.md_blue_200,
                    false));
            data.add(new VocabLearningItem(ID_VOCAB_ROOT_AFFIX,
                    "Build your vocabulary",
                    "Vocabulary" + "\n" + "Roots & Affix",
                    "Prefixes, suffixes and word root",
                    "Learn now",
                    R.drawable.english_hub_prefix_suffix,
                    R.color.md_purple_200,
                    true));
        }

        return data;
    }

    /**
     * Plain data holder for one card; as a non-static inner class it can only be created through a
     * LearnVocabFragment instance, as generateData does.
     */
    public class VocabLearningItem {
        public int id;
        public String title;
        public String titleExtra;
        public String des;
        public String actionName;
        public int imageRes;
        public int backgroundColor;
        public boolean isProContent;

        public VocabLearningItem(int id, String title, String titleExtra, String des, String actionName, int imageRes, int backgroundColor, boolean isProContent) {
            this.id = id;
            this.title = title;
            this.titleExtra = titleExtra;
            this.des = des;
            this.actionName = actionName;
            this.imageRes = imageRes;
            this.backgroundColor = backgroundColor;
            this.isProContent = isProContent;
        }
    }

    /**
     * Keeps a reference to the list it receives rather than a copy, so changes to that list appear
     * after a notify call.
     */
    public static class VocabLearningAdapter extends RecyclerView.Adapter<VocabLearningAdapter.ViewHolder> {

        private List<VocabLearningItem> mData;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;

        // data is passed into the constructor
        public VocabLearningAdapter(Context context, List<VocabLearningItem> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.rv_item_vocab_learning, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the TextView in each row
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
            TextView tv_title, tv_title_extra, tv_des, tv_action;
            ImageView iv_icon, iv_pro;
            LinearLayout ll_container_flashcard;

            ViewHolder(View itemView) {
                super(itemView);
                ll_container_flashcard = itemView.findViewById(R.id.ll_container_flashcard);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_title_extra = itemView.findViewById(R.id.tv_title_extra);
                tv_des = itemView.findViewById(R.id.tv_des);
                tv_action = itemView.findViewById(R.id.tv_action);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                iv_pro = itemView.findViewById(R.id.iv_pro);

                // The item is read at tap time from clickedItem, so a recycled holder reports
                // whatever bind assigned last. With no listener set, taps are ignored.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(clickedItem);
                        }
                    }
                });
            }

            /**
             * Assigned by bind on every rebind; it is the item this holder currently shows.
             */
            VocabLearningItem clickedItem = null;

            @Override
            public void onClick(View view) {

            }

            public void bind(int position) {
                clickedItem = mData.get(position);

                ColorUtil.setBackgroundTint(ll_container_flashcard, clickedItem.backgroundColor);
                // Formatting through %s turns a null field into the text "null" instead of passing
                // null to setText.
                tv_title.setText(String.format("%s", clickedItem.title));
                tv_title_extra.setText(String.format("%s", clickedItem.titleExtra));
                tv_des.setText(String.format("%s", clickedItem.des));
                tv_action.setText(String.format("%s", clickedItem.actionName));
                iv_icon.setImageResource(clickedItem.imageRes);

                // Both branches are needed because holders are reused; without the GONE branch a
                // row could keep the badge of the item it showed before.
                if (clickedItem.isProContent) {
                    iv_pro.setVisibility(View.VISIBLE);
                } else {
                    iv_pro.setVisibility(View.GONE);
                }
            }
        }

        // convenience method for getting data at click position
        public VocabLearningItem getItem(int id) {
            return mData.get(id);
        }

        // allows clicks events to be caught
        public void setClickListener(ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        // callers implement this method to respond to click events
        public interface ItemClickListener {
            void onItemClick(VocabLearningItem clickedItem);
        }
    }

    /**
     * Kiểm tra kết nối internet trước khi thực hiện hành động
     *
     * @return true khi có kết nối hoặc không hiển thị quảng cáo, false khi không có
     */
    private boolean checkInternet() {
        if (!MyApplication.isShowAds()) return true;
        if (!ConnectionHelper.checkInternetConnection(getContext())) {
            InternetRequireFragment internetRequireFragment = new InternetRequireFragment();
            internetRequireFragment.show(getActivity().getSupportFragmentManager(), TAG);
            return false;
        }
        return true;
    }

    /**
     * Makes the ad frame visible before requesting the ad. Any exception is swallowed, leaving the
     * frame visible and the stored ad null.
     */
    private void loadNativeAds() {
        try {
            FrameLayout fl_ads = root.findViewById(R.id.frame_native_ads);
            fl_ads.setVisibility(View.VISIBLE);
            destroyableNativeAd_Large = NativeAdsUtils.getSharedInstance().showNativeAds(fl_ads, NativeAdsUtils.ENativeAdsType.SMALL_2);
        } catch (Exception er) {
        }
    }

    /**
     * With ads on, navigation waits for the interstitial's close callback, using the id saved in
     * clickedId. With ads off, it navigates at once.
     */
    private void showAdmob() {
        if (MyApplication.isShowAds()) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processClick(clickedId);
                }
            });
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            processClick(clickedId);
        }
    }


    /**
     * The parameter shadows the clickedId field. An id matching none of the four constants does
     * nothing after the internet check.
     */
    private void processClick(int clickedId) {

        if (!checkInternet()) return;//kiểm tra internet

        if (clickedId == ID_VOCAB_BY_TOPIC) {
            Intent i = new Intent(getContext(), LessonActivity.class);
            // Tells LessonActivity to open the vocabulary section.
            i.putExtra("section", ESectionType.VOCABULARY.getString());//chọn vocabulary
            startActivity(i);
        } else if (clickedId == ID_CHECK_VOCAB) {
            // Clears the static word list on VocabCheckActivity before launching it, so the new
            // screen does not start with a list left by an earlier session.
            VocabCheckActivity.allWords = null;
            startActivity(new Intent(getContext(), VocabCheckActivity.class));
        } else if (clickedId == ID_ESSENTIAL_WORD) {
            if (!checkInternet()) return;//kiểm tra internet
            startActivity(new Intent(getContext(), VocabHubActivity.class));
        } else if (clickedId == ID_VOCAB_ROOT_AFFIX) {
            // Pro status is read from MyApplication's static flag, which is set in onCreate and
            // updated by refreshProInfo.
            if (MyApplication.isProUser()) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                String source = "";

                // Only the first line of the asset is read. On IOException, source stays empty and
                // WebViewActivity still starts with that empty KEY_CONTENT. try-with-resources
                // closes both reader and stream.
                try (InputStream is = getActivity().getAssets().open("english_hub/vocabulary_affixes_roots.txt");
                     BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                    source = reader.readLine();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                intent.putExtra("KEY_CONTENT", source);
                startActivity(intent);
            } else {
                // Non-pro users get the upgrade dialog instead of the content.
                DialogUtil.showProUpgradeDialog(getActivity());
            }
        }
    }
}
