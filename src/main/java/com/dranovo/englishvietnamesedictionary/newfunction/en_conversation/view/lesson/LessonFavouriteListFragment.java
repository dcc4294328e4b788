/*
 * Lists the favourite lessons from the activity-scoped ListeningViewModel and opens a lesson's
 * detail on tap. Each time lessonFavourites changes, the adapter is refilled from
 * viewModel.getFavouriteLessons(). The tapped lesson is written to selectedLesson before
 * navigating, so the detail screen can read it from the same shared view model.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;

import java.util.ArrayList;

/** The favourite lessons; a tapped one opens its detail. */
public class LessonFavouriteListFragment extends Fragment {
    ListeningViewModel viewModel;
    LessonListAdapter adapter;
    RecyclerView rv_lesson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        rv_lesson = view.findViewById(R.id.rv_lesson);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the selection made here is seen by the lesson detail
        // fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningViewModel.class);
        adapter = new LessonListAdapter(getContext(), new ArrayList<>());
        adapter.setViewModel(viewModel);
        // selectedLesson is set before navigating because the detail sections read it when their
        // views are created.
        adapter.setClickListener(lesson -> {
            viewModel.selectedLesson.setValue(lesson);
            Navigation.findNavController(getView()).navigate(R.id.action_lessonFavouriteListFragment_to_lessonDetailFragment);
        });
        rv_lesson.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_lesson.setAdapter(adapter);
        // The emitted favourites are not used directly; the change only triggers a refill from
        // getFavouriteLessons(). Observing with the view lifecycle owner removes the observer when
        // the view is destroyed.
        viewModel.lessonFavourites.observe(getViewLifecycleOwner(), favourites -> adapter.updateTopicList(viewModel.getFavouriteLessons()));
    }
}
