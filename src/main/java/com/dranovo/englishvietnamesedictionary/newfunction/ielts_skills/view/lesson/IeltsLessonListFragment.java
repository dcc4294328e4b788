/*
 * Lists either lessons or tips from one lesson list, chosen by the view model's switchMode. In tip
 * mode it keeps only lessons whose question_type equals the IELTS_TIP value; otherwise it keeps
 * the rest. Tapping a row records the lesson as selected and lets the row expand or collapse its
 * content.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.lesson;

import android.os.Bundle;
import android.view.View;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.lesson.IeltsLesson;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Listening lessons or, in IELTS_TIP mode, the tips (question_type "Tip"); a tapped row opens its
 * content below it.
 */
public class IeltsLessonListFragment extends IeltsRowListFragment<IeltsLesson> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation; a later change of switchMode does not refilter this screen
        // until its view is created again.
        boolean isTip = viewModel.switchMode.getValue() == IeltsViewModel.EContentType.IELTS_TIP;
        tv_title.setText(isTip ? "IELTS Listening Tips" : "IELTS Listening Lessons");
        viewModel.ieltsLessons.observe(getViewLifecycleOwner(), lessons -> {
            if (lessons == null) return;
            List<IeltsLesson> list = new ArrayList<>();
            for (IeltsLesson lesson : lessons) {
                // Calling equals on the enum value tolerates a null question_type, which counts as
                // a lesson, not a tip.
                if (IeltsViewModel.EContentType.IELTS_TIP.getValue().equals(lesson.question_type) == isTip) list.add(lesson);
            }
            adapter.updateList(list);
        });
    }

    @Override
    protected void bindRow(IeltsRowAdapter.Row row, IeltsLesson lesson) {
        row.tv_name.setText(lesson.name);
        IeltsRowAdapter.Row.setText(row.tv_category, lesson.section);
        IeltsRowAdapter.Row.setText(row.tv_topic, lesson.topic);
        // A null level leaves the level field empty instead of being converted.
        IeltsRowAdapter.Row.setText(row.tv_level, lesson.level == null ? null : IeltsProperty.convertLevelToBandScore(lesson.level));
    }

    @Override
    protected void onRowClick(IeltsLesson lesson, IeltsRowAdapter.Row row) {
        viewModel.selectedIeltsLesson.setValue(lesson);
        row.toggleContent(lesson.content, viewModel);
    }
}
