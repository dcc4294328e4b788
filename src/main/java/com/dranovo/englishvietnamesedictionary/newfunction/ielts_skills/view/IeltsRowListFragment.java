/*
 * Gives the IELTS list screens a shared skeleton: onCreateView inflates the title and list, and
 * onViewCreated connects them to the activity's IeltsViewModel. It also builds a new
 * IeltsRowAdapter whose binder and click listener are this fragment's bindRow and onRowClick.
 * Subclasses supply bindRow and may override onRowClick.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

/**
 * A titled list screen of IeltsActivity (fragment_ielts_list); subclasses fill the rows from the
 * activity's IeltsViewModel.
 */
public abstract class IeltsRowListFragment<T> extends Fragment {
    protected IeltsViewModel viewModel;
    protected IeltsRowAdapter<T> adapter;
    protected TextView tv_title;
    RecyclerView rv_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ielts_list, container, false);
        tv_title = root.findViewById(R.id.tv_title);
        rv_list = root.findViewById(R.id.rv_list);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so these fragments share one view model instance with the
        // hosting activity and its other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        // viewModel and adapter stay null until here, so subclasses must not use them before this
        // method has run.
        adapter = new IeltsRowAdapter<>(this::bindRow);
        adapter.setClickListener(this::onRowClick);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(adapter);
    }

    protected abstract void bindRow(IeltsRowAdapter.Row row, T item);

    /**
     * The default does nothing, so rows of a screen that does not override it ignore clicks.
     */
    protected void onRowClick(T item, IeltsRowAdapter.Row row) {
    }
}
