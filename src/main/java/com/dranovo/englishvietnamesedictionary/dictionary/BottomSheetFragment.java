/*
 * Shows a bottom-sheet dialog that hosts a FloatDictFragment in its child fragment container and
 * passes words into it for lookup. newInstance creates the sheet with a fresh dictionary fragment
 * and a seeded translate count. onCreateView puts that fragment in the container.
 * showBottomSheetDialogFragment shows the sheet and, after a 500 ms delay, sends the word through
 * setSearchWord to the child's search view. setEnableFloatDict passes a usable flag to the child.
 * The static showAds flag is shared by every instance.
 */
package com.dranovo.englishvietnamesedictionary.dictionary;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.FloatDictFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    private static final String TAG = "DUDU_" + BottomSheetFragment.class.getSimpleName();

    /**
     * Inflated sheet layout, which loadNativeAds searches for the ad container.
     */
    View root;
    FloatDictFragment sFloatDictFragment;
    private String mSearchWord = "";
    /**
     * Static, so it is shared across all sheets: newInstance sets it true, and loadNativeAds
     * clears it after one attempt.
     */
    private static boolean showAds;
    UnifiedNativeAd destroyableNativeAd_Small = null;

    /**
     * Also kept here, so getEnableFloatDict answers even when no child fragment exists.
     */
    private boolean isEnableFloatDict = false;

    public BottomSheetFragment() {

    }

    public static BottomSheetFragment newInstance() {
        Log.d(TAG, "newInstance()");
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        // A newly constructed sheet always has a null child here, so this branch always runs.
        if (bottomSheetFragment.sFloatDictFragment == null) {
            bottomSheetFragment.sFloatDictFragment = new FloatDictFragment();
        }
        bottomSheetFragment.sFloatDictFragment.setTranslateCount(FloatDictFragment.TRANSLATE_SEED);
        showAds = true;
        return bottomSheetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);

        // The dictionary fragment is placed on the child back stack each time the view is created.
        // A sheet that the system recreated has none yet.
        if (sFloatDictFragment == null) {
            sFloatDictFragment = new FloatDictFragment();
        }
        switchFragment(sFloatDictFragment, true);

        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces whatever is in frame_container and tags it with the fragment's simple class name.
     * commitAllowingStateLoss lets this run after the activity saved its state, in which case the
     * change may be lost on restore.
     */
    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setEnableFloatDict(boolean enableFloatDict) {
        isEnableFloatDict = enableFloatDict;
        // With no child fragment yet, the flag is only stored and not passed on.
        if (sFloatDictFragment != null) {
            sFloatDictFragment.setIsUsable(isEnableFloatDict);
        }
    }

    public boolean getEnableFloatDict() {
        return isEnableFloatDict;
    }

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
        searchWord(mSearchWord);
    }

    private void searchWord(String searchWord) {
        Log.d(TAG, "searchWord() - floatDictFragment!=null: " + (sFloatDictFragment != null));
        if (sFloatDictFragment != null) {
            // The child's search view exists only after the child has built its view; until then
            // the word is dropped without notice. The true argument submits the trimmed query as
            // well as filling it in.
            if (sFloatDictFragment.sv_float_dict != null) {
                sFloatDictFragment.sv_float_dict.setFocusable(true);
                sFloatDictFragment.sv_float_dict.setQuery(searchWord.trim(), true);
            }
        }
    }

    public void showBottomSheetDialogFragment(FragmentManager fragmentManager, final String searchWord) {
        Log.d(TAG, "showBottomSheetDialogFragment() - sFloatDictFragment != null" + (sFloatDictFragment != null));
        if (sFloatDictFragment == null) {
            sFloatDictFragment = new FloatDictFragment();
        }

        show(fragmentManager, getTag());
        // The 500 ms delay gives the child fragment time to build its search view before the word
        // is sent; sent at once, searchWord would likely find sv_float_dict still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A sheet closed within the delay has no activity any more.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSearchWord(searchWord);
                        }
                    });
            }
        }, 500);
    }





    /**
     * Loads an ad at most once while showAds is true. The zero-delay post puts the ad insertion
     * after the current work on this thread, and the returned ad is kept in
     * destroyableNativeAd_Small.
     */
    private void loadNativeAds() {
        try {
            if (!showAds) {
                return;
            }
            final FrameLayout frameLayoutContainerSmall = root.findViewById(R.id.frame_native_ads);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "NativeAdsUtils.getSharedInstance().showNativeAds");
                    destroyableNativeAd_Small = NativeAdsUtils.getSharedInstance().showNativeAds(frameLayoutContainerSmall, NativeAdsUtils.ENativeAdsType.SMALL);
                }
            }, 0);
        } catch (Exception e) {
            // Any exception from the lookup or post is shown as a toast with its message.
            Toast.makeText(getContext(), "loadNativeAds(): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Placed after the try, so showAds is cleared whether the attempt succeeded, failed or
        // returned early.
        showAds = false;

    }
}
