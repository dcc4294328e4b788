/*
 * Lists the lessons for the topic chosen earlier, using the activity-scoped ListeningViewModel as
 * the shared state. When selectedTopic changes to a non-null value, a RetrieveLessonsTask queries
 * the lesson DAO off the main thread with selectedCategoryId and the topic id. It then stores the
 * result in selectedLessons on the main thread, and a second observer hands that list to the
 * adapter. Tapping a lesson stores it in selectedLesson before navigating to the detail screen, so
 * the next screen reads it from the same view model.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;

import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends Fragment {

    private static final String TAG = "DUDU_LessonListFragment";

    ImageView iv_background;

    LessonListAdapter adapter;

    RecyclerView rv_lesson;
    ListeningViewModel viewModel;
    /**
     * Holds the most recent lesson query; each new topic value replaces it with a fresh task.
     */
    AsyncTask<Void, Void, List<Lesson>> retrieveLessonsTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        iv_background = view.findViewById(R.id.iv_background);
        rv_lesson = view.findViewById(R.id.rv_lesson);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping the view model to the activity lets this fragment receive selectedTopic and
        // publish selectedLesson to other fragments of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningViewModel.class);
        adapter = new LessonListAdapter(getContext(), new ArrayList<>());
        adapter.setViewModel(viewModel);
        adapter.setClickListener(new LessonListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Lesson lesson) {
                // The lesson is stored before navigating so that the detail screen finds it
                // already set when it starts.
                viewModel.selectedLesson.setValue(lesson);
                Navigation.findNavController(getView()).navigate(LessonListFragmentDirections.actionLessonListFragmentToLessonDetailFragment());
            }
        });

        rv_lesson.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_lesson.setAdapter(adapter);
        observeViewModel();
    }

    private void observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; a
        // null topic starts no query.
        viewModel.selectedTopic.observe(getViewLifecycleOwner(), topic -> {
            if (topic != null) {
                // An AsyncTask can run only once, so each topic change needs a new instance.
                retrieveLessonsTask = new RetrieveLessonsTask();
                retrieveLessonsTask.execute();
            }
        });

        viewModel.selectedLessons.observe(getViewLifecycleOwner(), lessons -> {
            // A null list, such as an empty query result passed through from onPostExecute, leaves
            // the adapter's current list unchanged.
            if (lessons != null && lessons instanceof List) {
                adapter.updateTopicList(lessons);
            }
        });
    }

    /**
     * Loads the image at imageUrl into the background view, center-cropped to fill it.
     */
    private void setTopicImage(String imageUrl) {
        RequestOptions requestOptions = new RequestOptions();

        requestOptions = requestOptions.transforms(new CenterCrop());

        Glide.with(getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .into(iv_background);
    }

    private class RetrieveLessonsTask extends AsyncTask<Void, Void, List<Lesson>> {

        @Override
        protected List<Lesson> doInBackground(Void... voids) {
            // Reads the current view model values on the worker thread; the category id is unboxed
            // from its Integer value, and the topic must be non-null, which the observer checks
            // before starting the task.
            int category_id = viewModel.selectedCategoryId.getValue();
            int topic_id = viewModel.selectedTopic.getValue().id;
            Log.d(TAG, "doInBackground: category_id, topic_id: " + category_id + ", " + topic_id);
            return ListeningDatabase.getInstance(getContext()).lessonDao().getLessons(category_id, topic_id);
        }

        /**
         * Runs on the main thread, which is why the result can be written with setValue in
         * lessonsRetrieved.
         */
        @Override
        protected void onPostExecute(List<Lesson> lessons) {
            // A null result is logged as size 0 and still forwarded; the selectedLessons observer
            // then ignores it.
            int size = 0;
            if (lessons != null) {
                size = lessons.size();
            }
            Log.d(TAG, "onPostExecute: Lessons retrieved from database: size = " + size);
            lessonsRetrieved(lessons);
        }
    }

    private void lessonsRetrieved(List<Lesson> lessons) {
        viewModel.selectedLessons.setValue(lessons);
    }
}
