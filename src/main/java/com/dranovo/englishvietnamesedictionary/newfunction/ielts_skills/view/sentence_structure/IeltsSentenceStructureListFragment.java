/*
 * Shows sentence structures from the shared view model as rows of name, structure and topic. A tap
 * stores the structure as selected and toggles an expandable block under the row, built from its
 * explanation and, in italics, its example.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.sentence_structure;

import android.os.Bundle;
import android.view.View;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.sentence_structure.IeltsSentenceStructure;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowListFragment;

/**
 * Sentence structures; a tapped row opens its explanation and example below it.
 */
public class IeltsSentenceStructureListFragment extends IeltsRowListFragment<IeltsSentenceStructure> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText("IELTS Sentence Structures");
        viewModel.ieltsSentenceStructures.observe(getViewLifecycleOwner(), structures -> {
            if (structures != null) adapter.updateList(structures);
        });
    }

    @Override
    protected void bindRow(IeltsRowAdapter.Row row, IeltsSentenceStructure structure) {
        row.tv_name.setText(structure.name);
        IeltsRowAdapter.Row.setText(row.tv_category, structure.structure);
        IeltsRowAdapter.Row.setText(row.tv_topic, structure.topic);
    }

    @Override
    protected void onRowClick(IeltsSentenceStructure structure, IeltsRowAdapter.Row row) {
        viewModel.selectedIeltsSentenceStructure.setValue(structure);
        // The content is HTML: the explanation, a blank line from two breaks, then the example in
        // italics, e.g. "Use it for contrast<br><br><i>Although it rained, we went.</i>". A null
        // field shows as the text "null".
        row.toggleContent(String.format("%s<br><br><i>%s</i>", structure.explanation, structure.example), viewModel);
    }
}
