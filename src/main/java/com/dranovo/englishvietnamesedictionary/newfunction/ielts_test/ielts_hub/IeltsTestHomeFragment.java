/*
 * Builds the IELTS hub screen from four tile buttons, an auto-advancing slider of key-function
 * cards and an optional native ad. Every tap, on a tile or on a slider card, stores an id in
 * clickedId and goes through showAdmob to processClick. processClick either starts the matching
 * activity or switches the host MainScreen to its dictionary screen. The auto-slide runnable is
 * built in loadKeyFunctionSlider during onViewCreated, posted in onResume and cleared in onPause,
 * so slides advance only while the fragment is resumed.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.MainScreen.InternetRequireFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.LearnVocabActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant.IeltsAssistantHomeActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.DotIndicatorView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingItemActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IeltsTestHomeFragment extends Fragment {
    private static final String TAG = "DUDU_" + IeltsTestHomeFragment.class.getSimpleName();
    /**
     * Ids of the slider cards, matched in processClick after the tile view ids are checked. A card
     * id equal to a tile's view id would be caught by the tile branch instead.
     */
    private static final int ID_FullTest = 11;
    private static final int ID_WritingBand5vs7 = 12;
    private static final int ID_Vocab_ByTopic = 15;
    private static final int ID_Paraphrasing = 13;
    private static final int ID_Essay = 14;
    LinearLayout ll_practice_test, ll_essential_skills, ll_dictionary, ll_assistant;
    View root;
    View.OnClickListener onClickListener;
    private Handler handler;
    private Runnable runnable;
    private ViewPager2 viewPager2;
    /**
     * Index the auto-slide last moved to. onPageSelected updates only the dots, so a manual swipe
     * does not change it, and the next tick continues from this value.
     */
    private int currentPage = 0;
    FrameLayout frame_native_ads;
    /**
     * Kept so onDestroy can release the ad; stays null when ads are off or loading threw.
     */
    NativeAd destroyableNativeAd_Normal = null;
    DotIndicatorView dotIndicator;

    public IeltsTestHomeFragment() {
        // Created in the constructor so it already exists when onResume, onPause and onDestroy use
        // it.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks the views up here; listeners, the slider and the ad are set up in
        // onViewCreated once the view exists.
        root = inflater.inflate(R.layout.fragment_ielts_test_home, container, false);
        ll_practice_test = root.findViewById(R.id.ll_practice_test);
        ll_essential_skills = root.findViewById(R.id.ll_essential_skills);
        ll_dictionary = root.findViewById(R.id.ll_dictionary);
        ll_assistant = root.findViewById(R.id.ll_assistant);

        frame_native_ads = root.findViewById(R.id.frame_native_ads);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener serves all four tiles; processClick tells them apart by the clicked view's
        // id.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedId = view.getId();
                showAdmob();
            }
        };
        ll_practice_test.setOnClickListener(onClickListener);
        ll_essential_skills.setOnClickListener(onClickListener);
        ll_dictionary.setOnClickListener(onClickListener);
        ll_assistant.setOnClickListener(onClickListener);
        loadKeyFunctionSlider();

        // Hidden by default; loadNativeAds makes it visible only when ads are enabled.
        frame_native_ads.setVisibility(View.GONE);
        if (MyApplication.isShowAds()) {
            loadNativeAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            // Starts the cycle with a first move after 3 seconds; the runnable then reposts
            // itself.
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // The ad is released before the fragment finishes tearing down.
        if (destroyableNativeAd_Normal != null) {
            destroyableNativeAd_Normal.destroy();
        }
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // removeCallbacksAndMessages(null) drops every pending post on this handler, including the
        // self-reposting slide runnable, so the loop stops until onResume posts it again.
        if (handler != null) {
            // Stop the handler when the user is not on the page
            handler.removeCallbacksAndMessages(null);
        }
    }

    //Key Function
    private void loadKeyFunctionSlider() {
        // Builds three cards; the pro text of each is empty and is not shown by the adapter.
        viewPager2 = root.findViewById(R.id.viewPager2);
        List<KeyFunctionItem> keys = new ArrayList<>();
        keys.add(new KeyFunctionItem(ID_FullTest,
                "IELTS Full Test",
                "Take recent IELTS full test:",
                "• Band score evaluate\n" +
                        "• Examiner comment",
                "",
                R.drawable.ic_vip_card));

        keys.add(new KeyFunctionItem(ID_WritingBand5vs7,
                "Writing band 5 vs band 7",
                "How you got band 7+?",
                "• Academic vocabulary\n" +
                        "• Tips for band 7+",
                "",
                R.drawable.svg_bibliophile));

        keys.add(new KeyFunctionItem(ID_Vocab_ByTopic,
                "Academic vocabulary",
                "Important vocabularies in IELTS:",
                "• Meaning\n" +
                        "• Example",
                "",
                R.drawable.ic_flat_paper_plane));

        KeyFunctionAdapter adapter = new KeyFunctionAdapter(getContext(), keys);
        // Card taps take the same route as tile taps, but pass the card's own id rather than a
        // view id.
        adapter.setClickListener(new KeyFunctionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(KeyFunctionItem item) {
                clickedId = item.id;
                showAdmob();
            }
        });
        viewPager2.setAdapter(adapter);

        dotIndicator = root.findViewById(R.id.dotIndicator);
        // One dot per card, three here; onPageSelected below moves the highlight as pages change.
        dotIndicator.setDotCount(adapter.getItemCount());
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dotIndicator.setCurrentIndex(position);
            }
        });

        runnable = new Runnable() {
            @Override
            public void run() {
                // Wraps after the last card: with three cards, currentPage goes 0, 1, 2, then back
                // to 0.
                if (currentPage == keys.size() - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                // The smooth scroll also fires onPageSelected, which keeps the dots in step with
                // the auto-slide.
                viewPager2.setCurrentItem(currentPage, true);

                // Schedule the next auto-slide after 3 seconds
                handler.postDelayed(this, 3000); // 3000 milliseconds = 3 seconds
            }
        };
    }

    private void showAdmob() {
        // Passes the stored clickedId straight on to processClick.
        processClick(clickedId);
    }

    /**
     * Tile ids are handled first and need no connection. Any other id must pass checkInternet
     * before the card branches run, and an id matching no branch does nothing.
     */
    private void processClick(int id) {
        if (id == ll_practice_test.getId()) {
            Intent intent = new Intent(getContext(), IeltsTestContainerActivity.class);
            // Both the practice-test and essential-skills tiles open the same container activity
            // and differ only in the CONTENT_ID extra, 1 or 2.
            intent.putExtra("CONTENT_ID", 1);
            startActivity(intent);
            return;
        }
        if (id == ll_essential_skills.getId()) {
            Intent intent = new Intent(getContext(), IeltsTestContainerActivity.class);
            intent.putExtra("CONTENT_ID", 2);
            startActivity(intent);
            return;
        }

        if (id == ll_dictionary.getId()) {
            // getActivity returns null when the fragment is detached, so the call is skipped then;
            // the cast assumes the host is MainScreen.
            MainScreen activity = (MainScreen) getActivity();
            if (activity != null) activity.gotoDictionaryScreen();
            return;
        }

        if (id == ll_assistant.getId()) {
            startActivity(new Intent(getContext(), IeltsAssistantHomeActivity.class));
            return;
        }

        //check internet
        if (!checkInternet()) return;

        // Reached only for slider card ids, after the connection check has passed.
        if (id == ID_FullTest) {
            startActivity(new Intent(getContext(), IeltsFullTest4SkillsActivity.class));
        } else if (id == ID_WritingBand5vs7) {
            Intent intent = new Intent(getContext(), SpeakingRVActivity.class);
            // The band 5 vs 7 card opens the speaking list screen with the writing task 1 skill
            // type.
            intent.putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, SpeakingRVActivity.KEY_SKILL_WRITING_T1);
            startActivity(intent);
        } else if (id == ID_Vocab_ByTopic) {
            startActivity(new Intent(getContext(), LearnVocabActivity.class));
        } else if (id == ID_Essay) {
            Intent intent = new Intent(getContext(), SpeakingRVActivity.class);
            intent.putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, SpeakingRVActivity.KEY_SKILL_WRITING_T2);
            startActivity(intent);
        }
    }
    //================================USE: KEY FUNCTION SLIDER
    public class KeyFunctionItem {
        /**
         * id is compared with the ID_ constants in processClick; title, header, des and icon are
         * shown by the adapter.
         */
        int id;
        public String title;
        public String header;
        public String des;
        String pro;
        public int icon;


        public KeyFunctionItem(int id, String title, String header, String des, String pro, int icon) {
            this.id = id;
            this.title = title;
            this.header = header;
            this.des = des;
            this.pro = pro;
            this.icon = icon;
        }
    }

    public static class KeyFunctionAdapter extends RecyclerView.Adapter<KeyFunctionAdapter.ViewHolder> {
        private List<KeyFunctionItem> mData;
        private LayoutInflater mInflater;
        public KeyFunctionAdapter(Context context, List<KeyFunctionItem> data) {
            // The list is stored as given, so its size at bind time sets the item count and the
            // order label.
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.rv_item_ielts_key_function, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the views in each row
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
            TextView tv_order;
            ImageView iv_icon;
            TextView tv_title, tv_header, tv_des, tv_pro;
            RelativeLayout rl_background_gradient;
            TextView tv_year;
            /**
             * Set on every bind, so a click on a recycled holder reports the item it currently
             * shows.
             */
            KeyFunctionItem clickedItem = null;
            ViewHolder(View itemView) {
                super(itemView);
                tv_order = itemView.findViewById(R.id.tv_order);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_header = itemView.findViewById(R.id.tv_header);
                tv_des = itemView.findViewById(R.id.tv_des);
                tv_pro = itemView.findViewById(R.id.tv_pro);
                rl_background_gradient = itemView.findViewById(R.id.rl_background_gradient);
                tv_year = itemView.findViewById(R.id.tv_year);

                // Registered once per holder; mClickListener is read at click time, so
                // setClickListener may be called after holders exist.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(clickedItem);
                        }
                    }
                });
            }
            @Override
            public void onClick(View view) {
            }
            public void bind(int position) {
                clickedItem = mData.get(position);
                if (tv_order != null) {
                    // Shows a one-based position over the total, e.g. position 0 of three cards
                    // gives "1/3"; the view is null-checked because the layout may lack it.
                    tv_order.setText(String.format("%d/%d", position + 1, getItemCount()));
                }
                iv_icon.setImageResource(clickedItem.icon);
                tv_title.setText(clickedItem.title);
                tv_header.setText(clickedItem.header);
                tv_des.setText(clickedItem.des);
                // Shows the current year from the device calendar.
                tv_year.setText("" + Calendar.getInstance().get(Calendar.YEAR));

                int backgroundRes = R.drawable.background_gradient_vibrant_cyan_darkcyan_rounded_small;
                // Cycles four gradients by position: cards 0, 1 and 2 get cyan, yellow-green and
                // gold-orange, and a fifth card would reuse cyan.
                switch (position % 4) {
                    case 0:
                        backgroundRes = R.drawable.background_gradient_vibrant_cyan_darkcyan_rounded_small;
                        break;
                    case 1:
                        backgroundRes = R.drawable.background_gradient_vibrant_yellow_green_rounded_small;
                        break;
                    case 2:
                        backgroundRes = R.drawable.background_gradient_vibrant_gold_orange_rounded_small;
                        break;
                    case 3:
                        backgroundRes = R.drawable.background_gradient_vibrant_blue_violet_rounded_small;
                        break;
                }
                rl_background_gradient.setBackgroundResource(backgroundRes);
            }
        }
        // convenience method for getting data at click position
        public KeyFunctionItem getItem(int id) {
            // The argument is a list position, not a card id.
            return mData.get(id);
        }
        // allows clicks events to be caught
        public void setClickListener(ItemClickListener itemClickListener) {
            // Replaces any previous listener; with none set, clicks are ignored.
            this.mClickListener = itemClickListener;
        }
        // implemented by the caller to respond to click events
        public interface ItemClickListener {
            void onItemClick(KeyFunctionItem item);
        }
        private ItemClickListener mClickListener;
    }

    public class CustomPageTransformer implements ViewPager2.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages shrink as they leave the center, down to 85%: at position 0.1 the scale is
            // 0.9, and from 0.15 onward it stays at 0.85.
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Cancels the pager's own horizontal offset so pages scale in place on top of each
            // other rather than sliding.
            page.setTranslationX(-page.getWidth() * position);
        }
    }
    //================================END: KEY FUNCTION SLIDER

    int clickedId;
    /**
     * Shows the frame, then asks NativeAdsUtils to fill it and keeps the returned ad for
     * onDestroy. Any exception is caught and ignored, so the screen still opens.
     */
    private void loadNativeAds() {
        try {
            if (frame_native_ads != null) {
                frame_native_ads.setVisibility(View.VISIBLE);
            }
            FrameLayout frameLayout_native = (FrameLayout) root.findViewById(R.id.frame_native_ads);
            destroyableNativeAd_Normal = NativeAdsUtils.getSharedInstance().showNativeAds(frameLayout_native, NativeAdsUtils.ENativeAdsType.NORMAL);
        } catch (Exception err) {
        }
    }
    private boolean checkInternet() {
        // Pro users skip the connection check.
        if (MyApplication.isProUser()) return true;
        if (ConnectionHelper.checkInternetConnection(getContext()) == false) {
            //Show No internet screen
            InternetRequireFragment dialog = new InternetRequireFragment();
            // Shows the no-internet dialog tagged with TAG; returning false stops processClick
            // before it starts any activity.
            dialog.show(getActivity().getSupportFragmentManager(), TAG);
            return false;
        }
        return true;
    }
}
