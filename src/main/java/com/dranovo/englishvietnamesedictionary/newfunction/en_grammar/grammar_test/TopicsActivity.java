/*
 * Hosts the grammar practice screens, starting with TestHomeFragment in the frame_topics
 * container. Hosted fragments change screens through switchFragment, which replaces the container
 * content with slide animations and can record the change on the back stack. The activity also
 * owns an optional anchored banner in ad_view_container, created only when
 * MyApplication.isShowAds() is true. It passes pause, resume and destroy on to that banner, and
 * hides the banner container while an app-open ad is on screen.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.TopicItemFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.result.ResultRVFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.BannerAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class TopicsActivity extends BaseActivity implements ISwitchFragment {
    /**
     * Question-type keys; TopicsFragment compares its type against these to pick the grid column
     * count and the JSON file to load.
     */
    public static String GRAMMAR_EXERCISES = "Exercises";
    public static String GRAMMAR_TEST = "Test";
    /**
     * Topics at positions 0 to 9 are free; TopicsFragment shows the upgrade dialog for position 10
     * and later unless pro is purchased.
     */
    public static int FREE_ITEM_LIMIT = 10;
    public static String SHARED_PREF_KEY = "en_grammar_test_no";
    Fragment currentFragment;

    TestHomeFragment testHomeFragment;
    TopicsFragment topicsFragment;
    public FrameLayout adContainerView;
    /**
     * Stays null when ads are off or banner creation throws, which is why every lifecycle method
     * checks it before use.
     */
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // getSupportActionBar() can return null under a theme without an action bar; the empty
            // catch then swallows the NullPointerException so the screen still opens.
            getSupportActionBar().hide();
        }catch (Exception e){}

        setContentView(R.layout.activity_topics);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        hideNavigationBar();

        testHomeFragment = new TestHomeFragment();
        // The first screen is not put on the back stack, so pressing back from it leaves the
        // activity instead of showing an empty container.
        switchFragment(testHomeFragment, false);
        try{
            adContainerView = findViewById(R.id.ad_view_container);
            if(MyApplication.isShowAds()){
                // Banner setup is wrapped in a try so an ad failure cannot stop the activity from
                // opening.
                adView = new BannerAdsUtils(this).showAnchoredAdaptiveBanner(adContainerView);
            }
        }catch (Exception e){}
    }

    @Override
    public void switchFragment(String ItemName, boolean addToBackStack) {

    }

    @Override
    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so returning from the back
        // stack slides the same way.
        fragmentTransaction.setCustomAnimations(
                R.animator.slide_up_animation,
                R.animator.slide_down_animation,
                R.animator.slide_up_animation,
                R.animator.slide_down_animation
        );
        fragmentTransaction.replace(R.id.frame_topics, fragment, "fragment");
        // With a back-stack entry, pressing back undoes this replace and shows the previous
        // fragment again.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null);
        // Unlike commit(), this does not throw if the activity has already saved its state, but
        // the change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setActivityTitle(){
        // Chooses the title from the class of the fragment currently in frame_topics; any other
        // fragment, including TestHomeFragment, falls through to "Practice".
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_topics);
        if(currentFragment instanceof ResultRVFragment){
            setTitle("Test Result");
        }
        else if(currentFragment instanceof TopicsFragment){
            setTitle("All Practice Test");
        }
        else if(currentFragment instanceof TopicItemFragment){
            setTitle("Practice Test No");
        }
        else{
            setTitle("Practice");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The ad view is destroyed before super.onDestroy() so it is released while the
            // activity is still intact.
            adView.destroy();
        }
        super.onDestroy();
    }

    public void showBanner(){
        // The container can be null if its lookup in onCreate failed, so both banner toggles check
        // it first.
        if(adContainerView != null){
            adContainerView.setVisibility(View.VISIBLE);
        }
    }
    public void hideBanner(){
        if(adContainerView != null){
            adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showAdaptiveBanner(){
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Gather the view.
        adContainerView = findViewById(R.id.ad_view_container);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        // The ad unit must be set and the view attached before loadBanner, which sets the size and
        // then starts the request.
        adView.setAdUnitId(getString(R.string.Banner01));
        adContainerView.addView(adView);
        loadBanner();
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent pixels, e.g. 1080 px at
        // density 2.625 gives 411 dp for the banner width.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onAppOpenAdsShowing(){
        // While an app-open ad is shown the banner container is removed from layout, and
        // onAppOpenAdsClosed makes it visible again.
        if(adContainerView != null){
            adContainerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAppOpenAdsClosed(){
        if(adContainerView != null){
            adContainerView.setVisibility(View.VISIBLE);
        }
    }
}
