/*
 * Entry screen with two choices, lesson and practice. A tap sets the static
 * IeltsParaphaseListFragment.MODE and navigates to the list, whose filtering and the detail
 * screen's layout both depend on that value.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dranovo.englishvietnamesedictionary.R;

public class IeltsParaphraseHubFragment extends Fragment {
    LinearLayout ll_paraphrase_lesson, ll_paraphrase_practice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ielts_paraphrase_hub, container, false);
        ll_paraphrase_lesson = root.findViewById(R.id.ll_paraphrase_lesson);
        ll_paraphrase_practice = root.findViewById(R.id.ll_paraphrase_practice);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener serves both entries, and processClick tells them apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v);
            }
        };

        ll_paraphrase_lesson.setOnClickListener(onClickListener);
        ll_paraphrase_practice.setOnClickListener(onClickListener);
    }

    private void processClick(View view) {
        int id = view.getId();
        // MODE is written before navigating, so the list's observer sees the new value when it
        // filters. An unmatched id leaves MODE unchanged but still navigates.
        if (id == R.id.ll_paraphrase_lesson) {
            IeltsParaphaseListFragment.MODE = "LESSON";
        } else if (id == R.id.ll_paraphrase_practice) {
            IeltsParaphaseListFragment.MODE = "PRACTICE";
        }

        Navigation.findNavController(getView()).navigate(IeltsParaphraseHubFragmentDirections.actionIeltsParaphraseHubFragmentToIeltsParaphaseListFragment());
    }
}
