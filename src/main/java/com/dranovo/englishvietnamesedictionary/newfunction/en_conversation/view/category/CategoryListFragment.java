/*
 * Shows the listening categories in a vertical RecyclerView and opens ListeningActivity for the
 * tapped one. The adapter starts empty. Its contents are replaced every time the static categories
 * LiveData of ListeningCategoryViewModel emits a non-null list. The view model comes from the host
 * activity, and refresh is called after the observer is attached.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.ListeningActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningCategoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends Fragment {
    ListeningCategoryViewModel viewModel;
    RecyclerView rv_category;
    CategoryListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        rv_category = view.findViewById(R.id.rv_category);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the same view model survives when this fragment's view is
        // destroyed and recreated.
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningCategoryViewModel.class);

        // Starts with a mutable empty list, because updateTopicList clears and refills the list in
        // place.
        adapter = new CategoryListAdapter(getContext(), new ArrayList<Category>());
        adapter.setClickListener(new CategoryListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Category category) {
                Intent intent = new Intent(getContext(), ListeningActivity.class);
                // The id and the whole Category are both sent, under the keys ListeningActivity
                // reads in onCreate.
                intent.putExtra(ListeningActivity.KEY_CATEGORY_ID, category.id);
                intent.putExtra("Category", category);
                startActivity(intent);
            }
        });

        rv_category.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_category.setAdapter(adapter);

        // Observing before refresh means the list that refresh produces reaches the adapter as
        // soon as it is posted.
        observeViewModel();
        viewModel.refresh();
    }

    private void observeViewModel() {
        // The LiveData is static, so a list loaded earlier is delivered at once. Tying the
        // observer to the view lifecycle removes it when the view is destroyed, which keeps
        // recreated views from stacking up observers.
        ListeningCategoryViewModel.categories.observe(getViewLifecycleOwner(), categoryList -> {
            if (categoryList == null)
                return;

            if (categoryList instanceof List) {
                adapter.updateTopicList(categoryList);
            }
        });
    }
}
