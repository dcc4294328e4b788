/*
 * Shows a topic's words: the cover image when imageRes is nonzero, the topic name taken from the
 * first word, and a RecyclerView of WordRVAdapter rows. Text selected in a meaning's web view goes
 * to a BottomSheetFragment with the float dictionary enabled, shown through the child fragment
 * manager. newInstance stores the list and image in fields rather than arguments, so they exist
 * only on the instance it returns.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;

import java.util.List;

/** The words of a topic under its cover image; a word tapped in a meaning opens the tap-to-translate sheet. */
public class WordRVFragment2 extends Fragment {
    private List<WordModel> mData;
    private int imageRes;
    private BottomSheetFragment bottomSheetFragment;

    public static WordRVFragment2 newInstance(List<WordModel> words, int imageRes) {
        WordRVFragment2 fragment = new WordRVFragment2();
        fragment.mData = words;
        fragment.imageRes = imageRes;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_word_rv2, container, false);
        ImageView iv_topic = root.findViewById(R.id.iv_topic);
        // 0 means no image was given, so the layout's own image stays.
        if (imageRes != 0) iv_topic.setImageResource(imageRes);
        // Every word is taken to share the first word's topic; for a null or empty list the title
        // stays as in the layout.
        if (mData != null && !mData.isEmpty()) {
            ((TextView) root.findViewById(R.id.tv_topic)).setText(mData.get(0).getTopic());
        }
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        WordRVAdapter adapter = new WordRVAdapter(getContext(), mData);
        adapter.setActivity(getActivity());
        // A single sheet instance is created per view and reused for every selection in these
        // rows.
        bottomSheetFragment = BottomSheetFragment.newInstance();
        bottomSheetFragment.setEnableFloatDict(true);
        // Uses the child fragment manager so the sheet belongs to this fragment rather than to the
        // activity.
        adapter.setOnTextSelectListener(selectedText -> bottomSheetFragment.showBottomSheetDialogFragment(getChildFragmentManager(), selectedText));
        recyclerView.setAdapter(adapter);
        return root;
    }
}
