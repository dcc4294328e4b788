/*
 * Abstract base for dictionary tabs: it shows a placeholder TextView and has a search() that only
 * logs, both of which subclasses can override, plus a flag saying whether the dictionary needs
 * internet.
 */
package com.dranovo.englishvietnamesedictionary.dictionary.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.R;

public abstract class DictionaryFragment extends Fragment {
    private String TAG = "DUDU_" + DictionaryFragment.class.getSimpleName();
    public String dictName = "";
    /**
     * Stays false until setInternetRequired is called.
     */
    private boolean isInternetRequired = false;
    public boolean isLookFor = false;
    public LookUpActivity lookUpActivity;

    public DictionaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The placeholder view is built in code, so no layout is inflated unless a subclass
        // overrides this method.
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.hello_blank_fragment);
        return textView;
    }

    public void search(String word) {
        Log.d(TAG, "search() - word: " + word);
    }

    public boolean isInternetRequired() {
        return isInternetRequired;
    }

    public void setInternetRequired(boolean isInternetRequired) {
        this.isInternetRequired = isInternetRequired;
    }
}
