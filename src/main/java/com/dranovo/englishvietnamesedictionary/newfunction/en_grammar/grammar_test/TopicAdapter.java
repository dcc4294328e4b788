/*
 * Lists the topics of one question type, labels each with the type and its 1-based number, and
 * shows its question count. Whether the PRO purchase is owned is read once in the constructor; for
 * users without it, each row at or after TopicsActivity.FREE_ITEM_LIMIT shows a PRO marker. Row
 * taps go to the listener with the adapter position.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.InAppPurchasePref;

import java.util.List;

/** Lists the topics of a question type; topics past the free limit are marked PRO for FREE users. */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    private List<TopicModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private String questionType;
    private boolean isPro;

    public TopicAdapter(Context context, List<TopicModel> data, String questionType) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.questionType = questionType;
        // Read once, so a purchase made while this adapter exists shows only in a newly built
        // adapter.
        this.isPro = new InAppPurchasePref(context).getProPurchased();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_grammar_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 is labelled with the question type followed by 1, position 1 with the type
        // followed by 2, and so on.
        holder.tv_topic.setText(questionType + " " + (position + 1));
        holder.tv_count.setText(mData.get(position).getQuestionCount() + " questions");
        // If the limit were 5, rows 0 to 4 would hide the marker and row 5 onward would show it;
        // PRO users never see it.
        holder.tv_pro.setVisibility(!isPro && position >= TopicsActivity.FREE_ITEM_LIMIT ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_topic;
        TextView tv_count;
        TextView tv_pro;

        ViewHolder(View itemView) {
            super(itemView);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_pro = itemView.findViewById(R.id.tv_pro);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it matches the row's current place in the list.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
