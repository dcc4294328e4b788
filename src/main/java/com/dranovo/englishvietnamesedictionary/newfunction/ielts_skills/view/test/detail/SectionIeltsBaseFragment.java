/*
 * Base for the IELTS test section pages. In onViewCreated it fetches the IeltsViewModel scoped to
 * the host activity, so every section on that activity shares one instance, and it caches the
 * currently selected item. Subclasses that override onViewCreated call super first and then reach
 * the model through getViewModel, which returns null until then. name and icon are plain values
 * that are set from outside.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

public class SectionIeltsBaseFragment extends Fragment {

    IeltsViewModel viewModel;
    IeltsItem ieltsItem;


    private String name="";
    /**
     * Stays 0 until setIcon is called.
     */
    private int icon=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_section_ielts_base, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached to an activity.
        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        ieltsItem = viewModel.selectedIeltsItem.getValue();
    }

    public IeltsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(IeltsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public IeltsItem getIeltsItem() {
        return ieltsItem;
    }

    public void setIeltsItem(IeltsItem ieltsItem) {
        this.ieltsItem = ieltsItem;
    }

    public SectionIeltsBaseFragment() {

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

    /**
     * Number of entries a section's analysis found; sections without such a list have none.
     */
    public int getDataSize() {
        return 0;
    }
}
