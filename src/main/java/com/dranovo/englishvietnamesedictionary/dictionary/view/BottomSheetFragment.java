/*
 * Hosts a floating dictionary fragment inside a bottom sheet and drives lookups in it. newInstance
 * builds the sheet with a fresh FloatDictFragment, and onCreateView places that fragment into the
 * sheet's frame container. showBottomSheetDialogFragment shows the sheet and, half a second later,
 * passes the word to setSearchWord. setSearchWord checks connectivity, which pro users skip,
 * before submitting the trimmed word to the child's search view. The static showAds flag is shared
 * by all instances: newInstance sets it and loadNativeAds clears it.
 */
package com.dranovo.englishvietnamesedictionary.dictionary.view;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dranovo.englishvietnamesedictionary.MainScreen.InternetRequireFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.FloatDictFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    private static final String TAG = "DUDU_" + BottomSheetFragment.class.getSimpleName();
    /**
     * Last word handed to showBottomSheetDialogFragment; a repeat of the same non-empty word does
     * not reopen the sheet.
     */
    private String
            mSearchWord = "";
    View root;
    FloatDictFragment sFloatDictFragment;
    NativeAd
            destroyableNativeAd_Small = null;
    private boolean isEnableFloatDict = false;


    /**
     * Static, so it is one flag for every instance: set true by each newInstance call and cleared
     * after the first loadNativeAds attempt.
     */
    private static boolean showAds;

    public static BottomSheetFragment newInstance() {
        Log.d(TAG, "newInstance()");
        final BottomSheetFragment sBottomSheetFragment = new BottomSheetFragment();
        // On a newly constructed sheet this field is always null, so a fresh child fragment is
        // created every time, and it then gets the seed translate count.
        if (sBottomSheetFragment.sFloatDictFragment == null) {
            sBottomSheetFragment.sFloatDictFragment = new FloatDictFragment();
        }
        sBottomSheetFragment.sFloatDictFragment.setTranslateCount(FloatDictFragment.TRANSLATE_SEED);

        showAds = true;

        return sBottomSheetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);

        // The isAdded check stops a rebuilt view from replacing the child with itself; the child
        // goes onto the child back stack.
        if (sFloatDictFragment != null && !sFloatDictFragment.isAdded()) {
            switchFragment(sFloatDictFragment, true);
        }

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    /**
     * The fragment's simple class name is its tag, so a later lookup by that name finds it. When
     * addToBackStack is true, Back pops this fragment first.
     */
    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName()); // ندع الكلاس يضاف في المسار كمعرف للفراجمنت

            if (addToBackStack) {
                transaction.addToBackStack(null);
            }

            // commitAllowingStateLoss avoids the exception a plain commit throws once state is
            // saved; anything else thrown here is dropped without a trace.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
        }
    }

    public void setEnableFloatDict(boolean flag) {
        isEnableFloatDict = flag;
        // The flag is always stored here but is forwarded only when a child fragment exists.
        if (sFloatDictFragment != null) sFloatDictFragment.setIsUsable(flag);
    }

    public boolean getEnableFloatDict() {
        return isEnableFloatDict;
    }

    public void setSearchWord(String searchWord) {
        this.mSearchWord = searchWord;
        // With no connection and no pro account, the word is still stored but not searched.
        if (!checkInternet()) return;
        searchWord(mSearchWord);
    }

    private void searchWord(String searchWord) {
        Log.d(TAG, "searchWord() - floatDictFragment!=null: " + (sFloatDictFragment != null));
        // sv_float_dict is null until the child's view exists, and then the query is dropped;
        // passing true submits the query at once, so the search runs immediately.
        if (sFloatDictFragment != null && sFloatDictFragment.sv_float_dict != null) {
            sFloatDictFragment.sv_float_dict.setFocusable(true);
            sFloatDictFragment.sv_float_dict.setQuery(searchWord.trim(), true);//Todo ra lệnh cho nút search hoạt động
        }
    }

    public void showBottomSheetDialogFragment(final FragmentManager fragmentManager, final String word) {
        try {
            Log.d(TAG, "showBottomSheetDialogFragment - sFloatDictFragment != null: " + (sFloatDictFragment != null));
            if (sFloatDictFragment == null) sFloatDictFragment = new FloatDictFragment();
            // Example: after a call with "apple", a second call with "apple" does nothing, while
            // "pear" or "" shows the sheet again; mSearchWord is updated before the delayed
            // search, so the next call's check already sees the new word.
            if (!word.equals(mSearchWord) || word.isEmpty()) {
                mSearchWord = word;

                show(fragmentManager, getTag());

                //TODO- chờ fragment khởi tạo xong sau đó mới searchWord()
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delay gives the sheet and its child time to build their views; if
                        // the sheet is detached by then, getActivity() is null and the search is
                        // skipped.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSearchWord(word);
                                }
                            });
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkInternet() {
        if (MyApplication.isProUser()) {
            return true;
        }

        if (!ConnectionHelper.checkInternetConnection(getContext())) {
            FragmentActivity sContext = getActivity();

            // The prompt is shown only while the activity is alive and its state is not yet saved,
            // because show() would throw after that; false is returned either way.
            if (sContext != null && !sContext.isFinishing() && !sContext.isDestroyed()) {
                FragmentManager fragmentManager = sContext.getSupportFragmentManager();

                if (!fragmentManager.isStateSaved()) {
                    InternetRequireFragment fragment = new InternetRequireFragment();
                    fragment.show(fragmentManager, TAG);
                }
            }
            return false;
        } else {
            return true;
        }
    }

    private void loadNativeAds() {
        try {
            // Runs at most once between newInstance calls, since showAds is static and cleared at
            // the end.
            if (!showAds) {
                return;
            }
            final FrameLayout frameLayoutContainerSmall = root.findViewById(R.id.frame_native_ads);

            // A zero delay still defers the ad call to a later pass of this thread's message
            // queue.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "NativeAdsUtils.getSharedInstance().showNativeAds");
                    destroyableNativeAd_Small = NativeAdsUtils.getSharedInstance().showNativeAds(frameLayoutContainerSmall, NativeAdsUtils.ENativeAdsType.SMALL);
                }
            }, 0);
        } catch (Exception e) {
            Toast.makeText(getContext(), "loadNativeAds(): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Cleared even when an exception was caught, so a failed attempt is not retried.
        showAds = false;
    }
}
