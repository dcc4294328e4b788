/*
 * Inflates the shared intro-slide layout in onCreateView without attaching it to the container,
 * because the fragment manager adds the view itself. The public no-argument constructor lets the
 * framework recreate a slide.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.R;

/** Base of the intro slides: each slide sets its title and description. */
public class IntroBaseFragment extends Fragment {
    TextView tv_title, tv_des;
    String title, des;

    public IntroBaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_base, container, false);
    }
}
