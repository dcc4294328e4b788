/*
 * Lists the items of one skill read from a JSON asset and opens a tapped item in IeltsActivity.
 * newInstance stores the skill in the arguments, and onCreateView loads the items through
 * readSpeakingModel and binds them in an inline adapter. A tap hands the item to
 * openIeltsActivity4Detail, which passes it on through static fields of IeltsGlobalValues and
 * IeltsViewModel rather than intent extras.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/** The items of one skill; a tap opens the sample answer in IeltsActivity. */
public class SpeakingRVFragment extends Fragment {
    private static final String ARG_SKILL = "skill";

    /**
     * Keeping the skill in the arguments lets it survive fragment recreation, when the system
     * rebuilds the fragment through its no-argument constructor.
     */
    public static SpeakingRVFragment newInstance(String skill) {
        SpeakingRVFragment fragment = new SpeakingRVFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SKILL, skill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_speaking_rv, container, false);
        String skill = requireArguments().getString(ARG_SKILL);
        // Read on the main thread each time the view is created; a null result means the file
        // could not be read, and the list then shows no rows.
        List<SpeakingModel> items = readSpeakingModel(requireContext(), skill);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_speaking, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SpeakingModel item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_order)).setText(String.valueOf(position + 1));
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.name);
                ((TextView) holder.itemView.findViewById(R.id.tv_topic)).setText(item.topic);
                // The position passed on is read with getAdapterPosition at tap time, not captured
                // from the bind.
                holder.itemView.setOnClickListener(v -> openIeltsActivity4Detail(getActivity(), skill, item, holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                // Guards the null that readSpeakingModel returns on any read or parse failure.
                return items == null ? 0 : items.size();
            }
        });
        return root;
    }

    /** The items of the skill's file, read anew on each call; null when it cannot be read. */
    public static List<SpeakingModel> readSpeakingModel(Context context, String fileKey) {
        // E.g. "Writing Task 2" becomes ielts_test/writing_task_2.json; a null fileKey throws
        // here, outside the try.
        String file = "ielts_test/" + fileKey.toLowerCase().replace(' ', '_') + ".json";
        // try-with-resources closes the asset stream whether parsing succeeds or not; any
        // exception, such as a missing file or malformed JSON, yields null.
        try (Reader reader = new InputStreamReader(context.getAssets().open(file), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<SpeakingModel>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the item's question, sample answer and analysis in IeltsActivity. */
    public static void openIeltsActivity4Detail(Activity activity, String fileKey, SpeakingModel item, int index) {
        // Both static hand-offs must be set before startActivity, because the intent below carries
        // no extras.
        IeltsGlobalValues.sSelectedSpeakingModel = item;
        IeltsItem ieltsItem = new IeltsItem();
        ieltsItem.category = fileKey;
        ieltsItem.name = item.name;
        ieltsItem.topic = item.topic;
        ieltsItem.question = item.question;
        ieltsItem.answer = item.answer;
        ieltsItem.vocab = item.vocab;
        // question_type gets the same skill name as category.
        ieltsItem.question_type = fileKey;
        IeltsViewModel.sIeltsItem = ieltsItem;
        // Only the exact Speaking key selects speaking mode; every other skill, Tips included,
        // opens in writing mode.
        IeltsViewModel.SWITCH_MODE = fileKey.equals(SpeakingRVActivity.KEY_SKILL_SPEAKING)
                ? IeltsViewModel.EContentType.IELTS_PRACTICE_TEST_SPEAKING
                : IeltsViewModel.EContentType.IELTS_PRACTICE_TEST_WRITING;
        activity.startActivity(new Intent(activity, IeltsActivity.class));
    }
}
