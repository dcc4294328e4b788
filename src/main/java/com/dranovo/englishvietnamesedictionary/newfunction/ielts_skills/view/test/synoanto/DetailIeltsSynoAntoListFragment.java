/*
 * Lists the SynoAnto entries whose word appears in a piece of text. The text is the transcript,
 * question, answer and vocab of the IeltsItem from the base fragment, or analyzingText when there
 * is no item. onViewCreated builds the adapter and its click handling, then asks the shared
 * IeltsViewModel to load the words if its synoAntos value is still null. It then observes
 * synoAntos, so each delivery reruns showMatches. analyzingText is read each time showMatches
 * runs, so it should be set before the words are delivered.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.synoanto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto.SynoAntoDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto.SynoAntoListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsDetailFragmentDirections;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsBaseFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The synonym/antonym words that occur in the selected test (or, with no test, in the analysing
 * text). A tapped word opens its detail screen, or opens below the row outside the navigation.
 */
public class DetailIeltsSynoAntoListFragment extends SectionIeltsBaseFragment {
    /**
     * Used only when getIeltsItem() returns null.
     */
    String analyzingText = "";
    /**
     * When true, a tap expands the tapped row in place instead of calling the NavController.
     */
    boolean isOpenFromOutSideNavigation = false;
    /**
     * Reused across filter runs: showMatches clears and refills it, and getDataSize reads its
     * size.
     */
    List<SynoAnto> matches = new ArrayList<>();
    TextView tv_item_count;
    RecyclerView rv_syno_anto;
    IeltsRowAdapter<SynoAnto> adapter;

    public DetailIeltsSynoAntoListFragment() {
    }

    public void setAnalyzingText(String analyzingText) {
        this.analyzingText = analyzingText;
    }

    public void setOpenFromOutSideNavigation(boolean openFromOutSideNavigation) {
        isOpenFromOutSideNavigation = openFromOutSideNavigation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_ielts_syno_anto_list, container, false);
        tv_item_count = root.findViewById(R.id.tv_item_count);
        rv_syno_anto = root.findViewById(R.id.rv_syno_anto);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are bound by the same binder as the SynoAnto list screen, so both lists render
        // entries alike.
        adapter = new IeltsRowAdapter<>(SynoAntoListFragment::bindSynoAnto);
        adapter.setClickListener((synoAnto, row) -> {
            // The selection goes into the shared view model before either branch, because neither
            // the row toggle nor the navigation action passes the word as an argument.
            getViewModel().selectedSynoAnto.setValue(synoAnto);
            if (isOpenFromOutSideNavigation) {
                row.toggleContent(SynoAntoDetailFragment.toHtml(synoAnto), getViewModel());
            } else {
                NavHostFragment.findNavController(this).navigate(IeltsDetailFragmentDirections.actionIeltsDetailFragmentToSynoAntoDetailFragment());
            }
        });
        rv_syno_anto.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_syno_anto.setAdapter(adapter);

        // Outside IeltsActivity nothing has loaded the words yet.
        if (getViewModel().synoAntos.getValue() == null) {
            getViewModel().fetchFromDatabase(Collections.singletonList(IeltsViewModel.EFetchDataType.SynoAntos));
        }
        // Observing after the fetch request still delivers the current value, if any, and each
        // later update; a null list is skipped.
        getViewModel().synoAntos.observe(getViewLifecycleOwner(), synoAntos -> {
            if (synoAntos != null) showMatches(synoAntos);
        });
    }

    private void showMatches(List<SynoAnto> synoAntos) {
        IeltsItem item = getIeltsItem();
        String text = item != null ? item.transcript + " " + item.question + " " + item.answer + " " + item.vocab : analyzingText;
        // Lower-cases the text, turns HTML tags into spaces and splits on any run of characters
        // other than a-z, apostrophe and hyphen. For example, "<b>Well-known</b> isn't" gives the
        // tokens "", "well-known" and "isn't". The "" + keeps a null text from throwing.
        Set<String> words = new HashSet<>(Arrays.asList(("" + text).toLowerCase().replaceAll("<.*?>", " ").split("[^a-z'-]+")));
        matches.clear();
        for (SynoAnto synoAnto : synoAntos) {
            // Only whole-token matches count, and entry words are trimmed and lower-cased first.
            // Because spaces split tokens, an entry containing a space never matches.
            if (synoAnto.word != null && words.contains(synoAnto.word.trim().toLowerCase())) matches.add(synoAnto);
        }
        adapter.updateList(matches);
        tv_item_count.setText(String.format("Found %d words with synonyms & antonyms", matches.size()));
    }

    @Override
    public int getDataSize() {
        // Reports the last filter's match count, which is 0 before the first delivery.
        return matches.size();
    }
}
