/*
 * Shows the listening band table in the shared row list: after the base class's onViewCreated has
 * run, it uses tv_title, viewModel and adapter, observes the band-score list and passes each
 * non-null list to the adapter. bindRow then fills one row per band with its label, its range of
 * correct answers and its category.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.bandscore;

import android.os.Bundle;
import android.view.View;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.bandscore.IeltsBandScore;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowListFragment;

/**
 * The listening band table: the range of correct answers (out of 40) for each band.
 */
public class IeltsBandScoreListFragment extends IeltsRowListFragment<IeltsBandScore> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText("IELTS Listening Band Scores");
        viewModel.ieltsBandScores.observe(getViewLifecycleOwner(), bandScores -> {
            if (bandScores != null) adapter.updateList(bandScores);
        });
    }

    @Override
    protected void bindRow(IeltsRowAdapter.Row row, IeltsBandScore bandScore) {
        row.tv_name.setText(String.format("Band %s", bandScore.band));
        // With correct_from 30 and correct_to 32, the second line reads "30 - 32 correct answers".
        IeltsRowAdapter.Row.setText(row.tv_category, String.format("%d - %d correct answers", bandScore.correct_from, bandScore.correct_to));
        IeltsRowAdapter.Row.setText(row.tv_topic, bandScore.category);
    }
}
