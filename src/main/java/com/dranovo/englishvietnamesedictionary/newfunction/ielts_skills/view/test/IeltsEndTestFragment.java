/*
 * Content for the end-test sheet: the continue and end buttons are both given the one listener set
 * on this fragment, so that listener must tell them apart by the clicked view's id.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Content of the "end test?" sheet: both choices go to the listener set by IeltsActivity.
 */
public class IeltsEndTestFragment extends Fragment {
    View.OnClickListener onClickListener;

    public IeltsEndTestFragment() {
    }

    /**
     * Must be called before the view is created; a listener set later is not attached to the
     * buttons, and null leaves them without a listener.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ielts_end_test, container, false);
        root.findViewById(R.id.tv_continue_test).setOnClickListener(onClickListener);
        root.findViewById(R.id.tv_end_test).setOnClickListener(onClickListener);
        return root;
    }
}
