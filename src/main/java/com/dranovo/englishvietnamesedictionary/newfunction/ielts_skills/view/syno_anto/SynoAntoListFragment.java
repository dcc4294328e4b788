/*
 * Lists words with their synonyms and antonyms from the shared view model. Each row shows word,
 * type and meaning through bindSynoAnto, which is public and static and needs only the row and the
 * word. A tap stores the word as selectedSynoAnto and then navigates, because the detail screen
 * reads the word from the view model, not from navigation arguments.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowListFragment;

/**
 * Words with synonyms and antonyms; a tapped word opens SynoAntoDetailFragment.
 */
public class SynoAntoListFragment extends IeltsRowListFragment<SynoAnto> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText("Synonyms & Antonyms");
        viewModel.synoAntos.observe(getViewLifecycleOwner(), synoAntos -> {
            if (synoAntos != null) adapter.updateList(synoAntos);
        });
    }

    @Override
    protected void bindRow(IeltsRowAdapter.Row row, SynoAnto synoAnto) {
        bindSynoAnto(row, synoAnto);
    }

    public static void bindSynoAnto(IeltsRowAdapter.Row row, SynoAnto synoAnto) {
        row.tv_name.setText(synoAnto.word);
        IeltsRowAdapter.Row.setText(row.tv_category, synoAnto.type);
        IeltsRowAdapter.Row.setText(row.tv_topic, synoAnto.meaning);
    }

    @Override
    protected void onRowClick(SynoAnto synoAnto, IeltsRowAdapter.Row row) {
        // Must come before navigate: SynoAntoDetailFragment reads selectedSynoAnto in
        // onViewCreated and shows nothing if it is null.
        viewModel.selectedSynoAnto.setValue(synoAnto);
        NavHostFragment.findNavController(this).navigate(SynoAntoListFragmentDirections.actionSynoAntoListFragmentToSynoAntoDetailFragment());
    }
}
