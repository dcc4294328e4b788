/*
 * Binds each sentence of a lesson into a row whose text is split into clickable words, and reports
 * three kinds of tap through one ItemClickListener: the row, one of the row's buttons, or a single
 * word. One view type, set by setViewType, holds for the whole adapter; it picks the practice
 * layout for 2 and the sentence layout otherwise, and decides in bind whether rows alternate sides
 * or show the user's speech. The list passed to the constructor is kept and refilled in place by
 * updateTopicList, so the caller's list changes too.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.sentence;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.sentence.Sentence;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sentences of a lesson. View type 1 (default) is a conversation: speakers take turns left and
 * right; 2 is a practice page with the user's speech and a record button; 3 is a plain list.
 * The focused sentence is highlighted, and a tapped word is reported.
 */
public class SentenceListAdapter extends RecyclerView.Adapter<SentenceListAdapter.ViewHolder> {
    /**
     * Runs of ASCII letters and apostrophes count as words: in "Don't go!" the matches are "Don't"
     * and "go". Digits, hyphens and accented letters split or end a word.
     */
    private static final Pattern WORD = Pattern.compile("[A-Za-z']+");
    private final LayoutInflater mInflater;
    private final List<Sentence> mData;
    private ItemClickListener mClickListener;
    private ListeningViewModel viewModel;
    /**
     * setViewType does not notify the view, so rows already bound keep their layout and alignment
     * until they are bound again.
     */
    private int viewType = 1;

    public SentenceListAdapter(Context context, List<Sentence> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setViewModel(ListeningViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Clears and then refills the list, so passing mData itself would leave it empty.
     * notifyDataSetChanged rebinds every row.
     */
    public void updateTopicList(List<Sentence> sentences) {
        mData.clear();
        mData.addAll(sentences);
        notifyDataSetChanged();
    }

    public Sentence getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so all holders that exist at one time use one
        // layout.
        return viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 2 has its own layout; types 1 and 3 share the sentence layout and differ only
        // in bind.
        int layout = viewType == 2 ? R.layout.rv_item_sentence_practice : R.layout.rv_item_sentence;
        return new ViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_user_speech and tv_record are used only when viewType is 2, the practice layout.
         */
        TextView tv_sentence, tv_user_speech, tv_record;

        ViewHolder(View itemView) {
            super(itemView);
            tv_sentence = itemView.findViewById(R.id.tv_sentence);
            tv_user_speech = itemView.findViewById(R.id.tv_user_speech);
            tv_record = itemView.findViewById(R.id.tv_record);
            // Without LinkMovementMethod, the ClickableSpans set in bind would not receive taps.
            tv_sentence.setMovementMethod(LinkMovementMethod.getInstance());
            itemView.setOnClickListener(v -> {
                // The position is read at click time, so the row's current item is reported rather
                // than the one it was first bound to.
                if (mClickListener != null) mClickListener.onItemClick(mData.get(getAdapterPosition()));
            });
            // Buttons missing from the inflated layout are skipped by the null check, so one
            // holder class serves both layouts.
            for (int id : new int[]{R.id.rl_play, R.id.rl_translate, R.id.rl_record}) {
                View button = itemView.findViewById(id);
                if (button != null) button.setOnClickListener(v -> {
                    // The clicked view itself is passed, so the listener tells the three buttons
                    // apart by id.
                    if (mClickListener != null) mClickListener.onViewClick(v, getAdapterPosition());
                });
            }
        }

        void bind(int position) {
            Sentence sentence = mData.get(position);
            SpannableString text = new SpannableString(sentence.sentence);
            Matcher matcher = WORD.matcher(sentence.sentence);
            while (matcher.find()) {
                String word = matcher.group();
                // Each word gets its own span that holds that word, so a tap reports only the word
                // under the finger, with its case kept.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (mClickListener != null) mClickListener.onWordSelected(word);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_sentence.setText(text);
            // Set on every bind, not only for focused rows, because a recycled view would
            // otherwise keep an old highlight.
            itemView.setBackgroundResource(sentence.isFocused ? R.color.colorPrimaryLight : R.color.colorTransparent);
            // Conversation rows alternate by position: 0, 2 and 4 align to the start and 1, 3 and
            // 5 to the end. The cast requires the root of the item layout to be a LinearLayout.
            if (viewType == 1) {
                ((LinearLayout) itemView).setGravity(position % 2 == 0 ? Gravity.START : Gravity.END);
            } else if (viewType == 2) {
                // A null userSpeech shows as empty text, and the button reads Listening while
                // isUserSpeaking is true.
                tv_user_speech.setText(sentence.userSpeech == null ? "" : sentence.userSpeech);
                tv_record.setText(sentence.isUserSpeaking ? "Listening" : "Record");
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * onItemClick gets the row's sentence, onViewClick the tapped button and adapter position, and
     * onWordSelected the matched word text.
     */
    public interface ItemClickListener {
        void onItemClick(Sentence sentence);

        void onViewClick(View view, int position);

        void onWordSelected(String word);
    }
}
