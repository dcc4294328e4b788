/*
 * Shows the vocabulary list that the view model gives for the lesson, one row per word with term
 * and type, pronunciation and meaning. A tap on a row writes that term to the view model's
 * lookUpWord, and this is the only way the word leaves this screen.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.vocab.Vocabulary;

import java.util.List;

/** The lesson's words: term, type, pronunciation and meaning; a tapped word opens the dictionary. */
public class SectionVocabFragment extends SectionBaseFragment {
    RecyclerView rv_vocab;

    public SectionVocabFragment() {
        setName("Vocabulary");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_vocab, container, false);
        rv_vocab = view.findViewById(R.id.rv_vocab);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is created; the adapter keeps this reference and is never told
        // of later changes.
        List<Vocabulary> vocabList = getViewModel().getVocabList();
        rv_vocab.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_vocab.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_listening_vocab, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The holder keeps no view references, so each bind looks up its text views again.
                // For term "apple" and type "noun", the first line reads "apple (noun)".
                Vocabulary vocabulary = vocabList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_term)).setText(vocabulary.term + " (" + vocabulary.type + ")");
                ((TextView) holder.itemView.findViewById(R.id.tv_pronounce)).setText(vocabulary.pronounce);
                ((TextView) holder.itemView.findViewById(R.id.tv_meaning)).setText(vocabulary.meaning);
                // The click sends only the term, not the type or meaning, and setValue runs on the
                // main thread where click handlers are called.
                holder.itemView.setOnClickListener(v -> getViewModel().lookUpWord.setValue(vocabulary.term));
            }

            @Override
            public int getItemCount() {
                // The size of the list read at creation, which the adapter keeps.
                return vocabList.size();
            }
        });
    }
}
