/*
 * A bottom sheet dialog that inflates a fixed container layout, places the given fragment in its
 * content frame as a child fragment and, when asked, fills a second frame with a native ad. Both
 * settings are plain fields, so they must be set before the sheet's view is created.
 */
package com.dranovo.englishvietnamesedictionary.utility.bottom_sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet that shows the fragment given as its main content. */
public class BottomSheetContainerFragment extends BottomSheetDialogFragment {
    private Fragment mainContentFragment;
    private boolean isShowAds = false;

    public void setMainContentFragment(Fragment mainContentFragment) {
        this.mainContentFragment = mainContentFragment;
    }

    /** With ads on, a user who sees ads gets a native ad under the content. */
    public void setIsShowAds(boolean isShowAds) {
        this.isShowAds = isShowAds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the content fragment to this sheet's lifecycle, so the
        // fragment goes away when the sheet is dismissed.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_main_content, mainContentFragment).commit();
        if (isShowAds) {
            NativeAdsUtils.getSharedInstance().showNativeAds(view.findViewById(R.id.frame_native_ads), NativeAdsUtils.ENativeAdsType.NORMAL);
        }
    }
}
