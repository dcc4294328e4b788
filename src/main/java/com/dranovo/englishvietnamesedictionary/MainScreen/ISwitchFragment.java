package com.dranovo.englishvietnamesedictionary.MainScreen;

import androidx.fragment.app.Fragment;

/** A host that shows the fragments its pages switch to. */
public interface ISwitchFragment {
    /**
     * The fragment to show is given either by an item name or by the instance itself.
     */
    void switchFragment(String ItemName, boolean addToBackStack);

    void switchFragment(Fragment fragment, boolean addToBackStack);
}
