/*
 * Hosts the IELTS screens in a navigation host and loads their data through IeltsViewModel. A
 * downloading dialog stays up until the view model delivers a list or a three-minute timeout
 * fires. Back presses are routed by the current screen: list screens close the activity, and a
 * running test asks for confirmation through a bottom sheet first. Words selected in fragments
 * open a dictionary bottom sheet or LookUpActivity. For non-pro users it manages a banner and
 * occasionally opens TranslatingActivity, timed by word lookups.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.dictionary.TranslatingActivity;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.bandscore.IeltsBandScoreListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.fulltest.IeltsFullTestListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.lesson.IeltsLessonListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase.IeltsParaphraseHubFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.sentence_structure.IeltsSentenceStructureListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto.SynoAntoDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto.SynoAntoListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsEndTestFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.BannerAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.bottom_sheet.BottomSheetContainerFragment;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class IeltsActivity extends BaseActivity {
    private static final String TAG = "DUDU_" + IeltsActivity.class.getSimpleName();

    /**
     * 60 * 1000 * 3 = 180000 ms, three minutes, after which the downloading dialog is closed even
     * if no data has arrived.
     */
    private static final long TIME_OUT_FETCH_DATA = 60 * 1000 * 3;

    public FrameLayout adContainerView;
    ConstraintLayout root_layout;
    IeltsViewModel viewModel;
    NavController navController;
    NavHostFragment navHostFragment;

    Dialog downloadingDialog;
    ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel the pending dialog timeout.
     */
    Handler handler4CloseLoadingDialog;

    BottomSheetFragment mBottomSheetFragment;

    /*******
     * tracking reader time and show ads
     **********/
    static int ADS_INTERVAL = 25 * 1000;
    /**
     * The clock starts when the activity object is created, so the first ad screen can open only
     * after the activity has existed longer than ADS_INTERVAL. ADS_INTERVAL is static and raised
     * in showAdsPeriodically, so later instances in the same process use the longer interval.
     */
    long startTime = System.currentTimeMillis();
    long currentTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ielts);

        /*full edge to edge*/
        root_layout = findViewById(R.id.root_layout);
        setupWindowInsets(root_layout, true, true);
        hideNavigationBar();

         /*Show ads*/
        adContainerView = findViewById(R.id.ad_view_container);

        // For pro users adView stays null, which is why the lifecycle methods check it before use.
        if (!MyApplication.isProUser()) {
            adView = new BannerAdsUtils(this).showCollapsibleBanner(adContainerView);
        }

        /*viewModel*/
        viewModel = ViewModelProviders.of(this).get(IeltsViewModel.class);
        convertSwitchModeFromMainActivityToIeltsActivity();

        /*load data*/
        if (ProjectManager.isProject("com.ielts.listening.ieltslistening.test")) {
            // Only one project id passes true, and that project also tracks loading through
            // ieltsItems in observeViewModel rather than synoAntos.
            viewModel.refresh(true);
        } else {
            viewModel.refresh(false);
        }
        // The dialog is created before the observers are registered, so the observer that closes
        // it on data arrival has a dialog to dismiss.
        showDownloadingDialog();

        initSmartDict();

        observeViewModel();

        /*navigation*/
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();

            /*show the banner again whenever the syno anto list is reached*/
            navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                @Override
                public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                    if (destination.getId() == R.id.synoAntoListFragment) {
                        showBanner();
                    }
                }
            });
        }

        /*reset the syno anto detail tracking flag*/
         SynoAntoDetailFragment.sIsSynoAntoDetailFragmentOpenRecently = false;
    }

    private void convertSwitchModeFromMainActivityToIeltsActivity() {
         /*copy the static switch mode into this activity's view model*/
        viewModel.switchMode.setValue(IeltsViewModel.SWITCH_MODE);
    }

    /**
     * Maps the static SWITCH_MODE to a status bar color: IELTS_TIP and IELTS_LESSON cyan,
     * IELTS_PARAPHASE orange, IELTS_SYNO_ANTO and IELTS_BAND_SCORE blue, IELTS_SENTENCE_STRUCTURE
     * green. A null or other mode leaves the color unchanged, and any exception is swallowed.
     */
    private void changeWindowPropertiesBySwitchMode() {
        try {
            if (IeltsViewModel.SWITCH_MODE != null) {
                switch (IeltsViewModel.SWITCH_MODE) {
                    case IELTS_TIP:
                    case IELTS_LESSON:
                        changeStatusBarColor(R.color.md_cyan_700);
                        break;
                    case IELTS_PARAPHASE:
                        changeStatusBarColor(R.color.color_oneui_orange_2);
                        break;
                    case IELTS_SYNO_ANTO:
                    case IELTS_BAND_SCORE:
                        changeStatusBarColor(R.color.color_oneui_blue_2);
                        break;
                    case IELTS_SENTENCE_STRUCTURE:
                        changeStatusBarColor(R.color.color_oneui_green_2);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    public void setRootLayoutBackground(int color) {
        root_layout.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void onBackPressed() {
        // Only the first fragment in the nav host's child manager is inspected. After finish() the
        // method still falls through to super.onBackPressed and the isEndTest reset.
        if (navHostFragment != null) {
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                Fragment fragment = fragments.get(0);

                /*list screens close the activity; a running test asks before ending*/
                if (fragment instanceof IeltsListFragment
                        || fragment instanceof SynoAntoListFragment
                        || fragment instanceof IeltsLessonListFragment
                        || fragment instanceof IeltsBandScoreListFragment
                        || fragment instanceof IeltsFullTestListFragment
                        || fragment instanceof IeltsParaphraseHubFragment
                        || fragment instanceof IeltsSentenceStructureListFragment
                        || (ProjectManager.isProject("com.practice.ielts.listening.test") && isEndTest)
                        || (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews") && fragment instanceof IeltsDetailFragment)
                ) {
                    finish();
                } else if (fragment instanceof IeltsDetailFragment && !isEndTest) {
                    showBottomSheetEndTest();
                    return;
                }
            }
        }

        super.onBackPressed();
        // Cleared after every handled back press, so the next test detail screen again asks before
        // closing.
        isEndTest = false;
    }

    /**
     * Set by the end-test sheet just before it triggers back again, and read by onBackPressed to
     * let the detail screen close.
     */
    boolean isEndTest = false;

    private void observeViewModel() {
        // For this project the ieltsItems list marks loading as done and closes both dialogs.
        // Other projects wait for synoAntos and close only the downloading dialog. Any non-null
        // list, even an empty one, counts as loaded.
        if (ProjectManager.isProject("com.ielts.listening.ieltslistening.test")) {
            viewModel.ieltsItems.observe(this, ieltsItems -> {
                if (ieltsItems != null && ieltsItems instanceof List) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (downloadingDialog != null) {
                        downloadingDialog.dismiss();
                    }
                }
            });
        } else {
            viewModel.synoAntos.observe(this, syno -> {
                if (syno != null && syno instanceof List) {
                    if (downloadingDialog != null) {
                        downloadingDialog.dismiss();
                    }
                }
            });
        }

        // A non-null selected word goes to the dictionary bottom sheet. A non-null look-up word
        // opens LookUpActivity with the word under "KEY_WORD".
        viewModel.selectedWord.observe(this, value -> {
            if (value != null) {
                searchWordByTouch(value);
            }
        });

        viewModel.lookUpWord.observe(this, value -> {
            if (value != null) {
                Intent intent = new Intent(this, LookUpActivity.class);
                intent.putExtra("KEY_WORD", value);
                startActivity(intent);
            }
        });
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setIcon(R.mipmap.ic_launcher_ddict_round);
        progressDialog.setMessage("Loading data");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    void showDownloadingDialog() {
        downloadingDialog = DialogUtil.showDownloadingFromServerDialog(this);

        // The handler uses the main looper, so the timeout runs on the UI thread and closes the
        // dialog only if it is still showing. onDestroy removes the callback if the activity goes
        // first.
        handler4CloseLoadingDialog = new Handler(Looper.getMainLooper());
        handler4CloseLoadingDialog.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadingDialog != null && downloadingDialog.isShowing()) {
                    downloadingDialog.dismiss();
                    Log.d(TAG, "run: dissmiss loading dialog because exceed timeout=" + TIME_OUT_FETCH_DATA);
                }
            }
        }, TIME_OUT_FETCH_DATA);
    }

    /**
     * Builds the end-test confirmation sheet. "Continue" clears isEndTest. "End" sets it, calls
     * onBackPressed again so the detail screen now pops, then resets the detail tracking flag.
     * Both buttons dismiss the sheet. The sheet appears after a 200 ms delay, and exceptions while
     * building it are swallowed.
     */
    private void showBottomSheetEndTest() {
        try {
            BottomSheetContainerFragment bottomSheetFragment = new BottomSheetContainerFragment();
            IeltsEndTestFragment ieltsEndTestFragment = new IeltsEndTestFragment();
            ieltsEndTestFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == R.id.tv_continue_test) {
                        isEndTest = false;
                    } else if (id == R.id.tv_end_test) {
                        isEndTest = true;
                        onBackPressed();
                        SynoAntoDetailFragment.sIsSynoAntoDetailFragmentOpenRecently = false;
                    }
                    bottomSheetFragment.dismiss();
                }
            });
            bottomSheetFragment.setMainContentFragment(ieltsEndTestFragment);
            bottomSheetFragment.setIsShowAds(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomSheetFragment.show(getSupportFragmentManager(), TAG + "IeltsEndTest");
                }
            }, 200);
        } catch (Exception e) {

        }
    }

    /*smart dict*/
    private void initSmartDict() {
        // Created up front so searchWordByTouch can reuse it; that method recreates it if it is
        // null.
        mBottomSheetFragment = BottomSheetFragment.newInstance();
        if (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")) {
            mBottomSheetFragment.setEnableFloatDict(true);
        } else {
            mBottomSheetFragment.setEnableFloatDict(true);
        }
    }

    /**
     * Static, so the last word is remembered across activity instances; "random text" stands for
     * no word held.
     */
    static String previousSelectedWord = "random text";

    public void searchWordByTouch(String selectedWord) {
        // The comparison uses the trimmed word, so "run " after "run" is ignored. An empty trimmed
        // selection stores the placeholder instead, so it never counts as a repeat.
        if (selectedWord.trim().equals(previousSelectedWord)) {
            return;
        } else {
            previousSelectedWord = selectedWord.trim();
            /*never keep an empty word as the previous selection*/
            if (previousSelectedWord.isEmpty()) {
                previousSelectedWord = "random text";
            }
        }

        if (mBottomSheetFragment == null) {
            mBottomSheetFragment = BottomSheetFragment.newInstance();
        }

        // If the sheet is already added, no second show is requested for the new word.
        if (!mBottomSheetFragment.isAdded()) {
            mBottomSheetFragment.showBottomSheetDialogFragment(getSupportFragmentManager(), selectedWord);
        }

        /*show ads*/
        showAdsPeriodically();
    }

    /******
     * show ads
     **************/

    private void showAdsPeriodically() {
        if (MyApplication.isProUser()) {
            return;
        }
        currentTime = System.currentTimeMillis();
        Log.d(TAG, "showAdsPeriodically() - ADS_INTERVAL: " + ADS_INTERVAL);
        Log.d(TAG, "showAdsPeriodically() - currentTime-startTime: " + (currentTime - startTime));
        // Worked example: a first lookup 30 s after creation gives 30000 > 25000, so
        // TranslatingActivity opens, the clock restarts and ADS_INTERVAL becomes 120000. A lookup
        // one minute later (60000) opens nothing.
        if (currentTime - startTime > ADS_INTERVAL) {
            startTime = currentTime;
            ADS_INTERVAL = 2 * 60 * 1000;
            startActivity(new Intent(this, TranslatingActivity.class));
        }

    }

    /*******
     * Banner
     ********/
    private AdView adView;

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the banner, so it resumes and pauses with the screen.
        if(adView != null) adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adView != null) adView.pause();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy, the downloading dialog goes with the
        // activity, and pending dialog timeouts are cleared.
        if(adView != null) adView.destroy();
        if (downloadingDialog != null) downloadingDialog.dismiss();
        super.onDestroy();
        if (handler4CloseLoadingDialog != null) {
            handler4CloseLoadingDialog.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAppOpenAdsShowing() {
        // The banner container is hidden while an app-open ad covers the screen and shown again
        // when that ad closes.
        if(adContainerView != null) adContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onAppOpenAdsClosed() {
        if(adContainerView != null) adContainerView.setVisibility(View.VISIBLE);
    }

    public void showBanner() {
        if(adContainerView != null) adContainerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        if(adContainerView != null) adContainerView.setVisibility(View.GONE);
    }
}
