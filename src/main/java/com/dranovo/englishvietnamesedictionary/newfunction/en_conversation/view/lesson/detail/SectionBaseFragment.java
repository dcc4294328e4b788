package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;

/**
 * Parent of the lesson's section tabs: a name and an icon for the tab, and the activity's view
 * model with the selected lesson (set in onViewCreated; subclasses call super first).
 */
public class SectionBaseFragment extends Fragment {
    private ListeningViewModel viewModel;
    private Lesson lesson;
    /**
     * The tab's name and icon are set in subclass constructors, before any view exists.
     */
    private String name = "";
    private int icon = 0;

    /**
     * Fragments are re-created by the framework through this public no-argument constructor.
     */
    public SectionBaseFragment() {
    }

    /**
     * getViewModel and getLesson return null until this has run, so subclasses call super first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningViewModel.class);
        // Read once. A later change of selectedLesson does not reach an open tab, and the value is
        // null if no lesson was ever selected.
        lesson = viewModel.selectedLesson.getValue();
    }

    public ListeningViewModel getViewModel() {
        return viewModel;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
