/*
 * Runs the first-launch introduction: a ViewPager2 with swiping turned off steps through five
 * fragments held in a fixed list, and a dot indicator tracks the current page. One bottom button
 * advances through the pages and, on the last page, records that the intro was seen and opens
 * MainScreen. The page-change callback relabels that button and shows or hides its container
 * according to the current fragment's type, while the fragments themselves call
 * setVisibilityOfNextBtn and goToNextSlide to control progress. Dictionary extraction starts in
 * the background from onCreate, and isExtractingDictionary reports whether it is still running so
 * the dictionary page can wait for it.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.DotIndicatorView;
import com.dranovo.englishvietnamesedictionary.dictionary.extractdata.ExtractDataAsync;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.utility.noti.NotiUltils;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {
    private final static String TAG = "DUDU_" + IntroActivity.class.getSimpleName();
    ViewPager2 viewPager2;
    TextView tv_next;
    RelativeLayout rl_next;
    DotIndicatorView dotIndicator;
    IntroPagerAdapter introAdapter;
    /**
     * True from the moment extractDictionary starts the background job until its completion
     * listener runs; IntroDictionaryFragment polls it through the getter below once a second.
     */
    boolean isExtractingDictionary = false;
    public boolean isExtractingDictionary(){
        return isExtractingDictionary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        View contentView = findViewById(R.id.main);
        setupWindowInsetsLightSystemBar(contentView);
        hideSystemUI();

        viewPager2 = findViewById(R.id.view_pager2);
        // With swiping off, pages change only through setCurrentItem in the Next click handler, so
        // the user cannot skip past pages that hide the button until their step is done.
        viewPager2.setUserInputEnabled(false);
        // The adapter hands out these exact instances, so the instanceof checks in the page
        // callback and the goToNextSlide calls from the fragments refer to the same objects.
        introAdapter = new IntroPagerAdapter(this, generateFragmentList());
        viewPager2.setAdapter(introAdapter);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dotIndicator.setCurrentIndex(position);
                // Label and visibility are chosen by fragment type rather than by position. The
                // dictionary branch leaves visibility unchanged because that page hides the button
                // itself in onResume and shows it again when extraction finishes. The
                // native-language and final pages hide the container.
                if(introAdapter.getFragment(position) instanceof IntroWelcomeFragment){
                    tv_next.setText("Explore now");
                    rl_next.setVisibility(View.VISIBLE);
                } else if (introAdapter.getFragment(position) instanceof IntroHighlightFragment) {
                    tv_next.setText("Continue");
                    rl_next.setVisibility(View.VISIBLE);
                } else if (introAdapter.getFragment(position) instanceof IntroDictionaryFragment) {
                    tv_next.setText("Continue");
                } else if (introAdapter.getFragment(position) instanceof IntroNativeLanguageFragment) {
                    tv_next.setText("Continue");
                    rl_next.setVisibility(View.GONE);
                } else if (introAdapter.getFragment(position) instanceof IntroNotiRightFragment) {
                    tv_next.setText("Ready To Go!");
                    rl_next.setVisibility(View.GONE);
                } else {
                    tv_next.setText("Continue");
                    rl_next.setVisibility(View.VISIBLE);
                }
            }
        });

        dotIndicator = findViewById(R.id.dotIndicator);
        // One dot per fragment; with the five-item list this gives dots for positions 0 to 4.
        dotIndicator.setDotCount(introAdapter.getItemCount());
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });

        rl_next = findViewById(R.id.rl_next);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five pages, positions 0 to 3 advance by one. At position 4 (itemCount - 1)
                // the intro is marked seen, MainScreen is opened, and this activity finishes so
                // that Back does not return here.
                if(viewPager2.getCurrentItem() < introAdapter.getItemCount() - 1){
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                } else {
                    markIntroSeen();
                    startActivity(new Intent(IntroActivity.this, MainScreen.class));
                    finish();
                }
            }
        });

        // Extraction starts at once so it can run while the user reads the earlier pages; the
        // dictionary page only waits on the flag.
        extractDictionary();
        NotiUltils.scheduleDaily9amNotification(this);
    }

    private boolean isIntroAlreadyShown() {
        return false;
    }

    /**
     * Persists the shown flag through MyAppSetting; it is called only when leaving from the last
     * page.
     */
    private void markIntroSeen() {
        MyAppSetting.putIntroSlideIsAlReadyShown(true);
    }

    /**
     * Called by fragments; the null check covers calls made before onCreate has looked up rl_next.
     */
    public void setVisibilityOfNextBtn(int visibility){
        if(rl_next != null){
            rl_next.setVisibility(visibility);
        }
    }

    /**
     * Goes through the Next button's click handler rather than setCurrentItem, so on the last page
     * it also finishes the intro and opens MainScreen.
     */
    public void goToNextSlide(){
        tv_next.callOnClick();
    }

    // Inner adapter class
    public class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.IntroViewHolder> {

        private final LayoutInflater inflater;

        /**
         * All three entries point to the same slide layout. getItemViewType returns the position,
         * so each position indexes this array directly and gets its own view type.
         */
        private final int[] layouts = {
                R.layout.app_intro_slide_main_function,
                R.layout.app_intro_slide_main_function,
                R.layout.app_intro_slide_main_function
        };

        public IntroAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public IntroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(layouts[viewType], parent, false);
            return new IntroViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IntroViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return layouts.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position; // Each slide has its own layout
        }

        class IntroViewHolder extends RecyclerView.ViewHolder {
            public IntroViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    public class IntroPagerAdapter extends FragmentStateAdapter {

        /**
         * The held list fixes both getItemCount and which Fragment object each position returns.
         */
        private final List<Fragment> fragmentList;

        public IntroPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
            super(fragmentActivity);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance from the list instead of creating a new fragment.
            return getFragment(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        public Fragment getFragment(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * The order here sets the page order: welcome 0, highlight 1, native language 2, dictionary 3,
     * notification 4. The last entry is where the Next button ends the intro.
     */
    private List<Fragment> generateFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IntroWelcomeFragment());
        fragmentList.add(new IntroHighlightFragment());
        fragmentList.add(new IntroNativeLanguageFragment());
        fragmentList.add(new IntroDictionaryFragment());
        fragmentList.add(new IntroNotiRightFragment());
        return fragmentList;
    }

    private void extractDictionary(){
        Log.d(TAG, "extractDictionary: Start");
        isExtractingDictionary = true;
        // The second argument is false here, while IntroDictionaryFragment passes true. The
        // listener only clears the flag and logs, leaving UI updates to the polling page.
        new ExtractDataAsync(this, false, new ExtractDataAsync.OnExtractionCompleteListener() {
            @Override
            public void onExtractionComplete() {
                isExtractingDictionary = false;
                Log.d(TAG, "extractDictionary: Completed");
            }
        }).execute("");
    }
}
