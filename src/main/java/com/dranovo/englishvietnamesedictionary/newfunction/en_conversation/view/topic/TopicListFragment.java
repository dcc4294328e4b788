/*
 * Shows the topics held by the activity-scoped ListeningViewModel, using an inline adapter over a
 * local copy of the list. The copy is refilled whenever viewModel.topics emits a non-null list. A
 * tap writes the topic into selectedTopic and only then navigates to the lesson list, so the
 * selection is in place before the next screen is created.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.topic.Topic;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;

import java.util.ArrayList;
import java.util.List;

/** The topics; a tapped one becomes the selected topic and its lessons are shown. */
public class TopicListFragment extends Fragment {
    ListeningViewModel viewModel;
    RecyclerView rv_topic;
    /**
     * Final, so the adapter's reference stays valid; the list is cleared and refilled, never
     * replaced.
     */
    final List<Topic> topics = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_list, container, false);
        rv_topic = view.findViewById(R.id.rv_topic);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope shares selectedTopic with the lesson list fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningViewModel.class);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_listening_topic, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The topic is fetched on each bind, so the click listener sends the topic this
                // row shows now, even after recycling.
                Topic topic = topics.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(topic.name);
                holder.itemView.setOnClickListener(v -> {
                    viewModel.selectedTopic.setValue(topic);
                    // The nav controller is found from the fragment's own view.
                    Navigation.findNavController(getView()).navigate(R.id.action_topicListFragment_to_lessonListFragment);
                });
            }

            @Override
            public int getItemCount() {
                return topics.size();
            }
        };
        rv_topic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_topic.setAdapter(adapter);
        // Tied to the view lifecycle, so the observer goes away with the view and is added again
        // if the view is recreated.
        viewModel.topics.observe(getViewLifecycleOwner(), topicList -> {
            // A null value leaves the current list on screen unchanged.
            if (topicList == null) return;
            topics.clear();
            topics.addAll(topicList);
            // There are no item-level change events; every row is rebound.
            adapter.notifyDataSetChanged();
        });
    }
}
