/*
 * Feeds a RecyclerView with paraphrase rows from a list that it keeps and refills in place. Each
 * ViewHolder remembers the item it last bound and passes that object, not a position, to the
 * ItemClickListener when its row is tapped. updateTopicList replaces the contents and redraws
 * every row.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.utility.html_util.HtmlUtil;

import java.util.List;

public class IeltsParaphaseListAdapter extends RecyclerView.Adapter<IeltsParaphaseListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<IeltsParaphase> mData;
    private ItemClickListener mClickListener;
    IeltsViewModel viewModel;

    // data is passed into the constructor
    public IeltsParaphaseListAdapter(Context context, List<IeltsParaphase> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is stored as given, so updateTopicList clears and refills the caller's own
        // list, which therefore must be mutable.
        this.mData = data;
    }

    /**
     * After clearing and adding, notifyDataSetChanged rebinds all rows. For example, going from
     * three items to five shows five rows numbered 1 to 5.
     */
    public void updateTopicList(List<IeltsParaphase> ieltsParaphases) {
        mData.clear();
        mData.addAll(ieltsParaphases);
        notifyDataSetChanged();
    }

    public void setViewModel(IeltsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_ielts_paraphase, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder reads mData itself, so binding needs only the position.
        holder.bind(position);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        TextView tv_name, tv_category, tv_topic, tv_level, tv_order;
        ImageView iv_level, iv_favourite;
        TextView tv_pro_tag;
        /**
         * This is null until the first bind. It is read at tap time rather than captured, so a
         * recycled holder reports the item it currently shows.
         */
        IeltsParaphase clickedItem = null;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_category = itemView.findViewById(R.id.tv_category);
            this.tv_topic = itemView.findViewById(R.id.tv_topic);
            this.tv_level = itemView.findViewById(R.id.tv_level);
            this.tv_order = itemView.findViewById(R.id.tv_order);
            this.iv_level = itemView.findViewById(R.id.iv_level);
            iv_favourite = itemView.findViewById(R.id.iv_favourite);
            tv_pro_tag = itemView.findViewById(R.id.tv_pro_tag);
            // The listener is attached once per holder. A null mClickListener makes taps do
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) mClickListener.onItemClick(clickedItem);
                }
            });
        }

        public void bind(int position) {
            clickedItem = mData.get(position);
            HtmlUtil.setTextViewWithHtmlContent(tv_name, clickedItem.original);
            tv_category.setText(clickedItem.category);
            tv_topic.setText(clickedItem.topic);
            // The displayed order is 1-based: position 0 shows "1".
            tv_order.setText((position + 1) + "");
        }

        @Override
        public void onClick(View view) {

        }
    }

    // convenience method for getting data at click position
    public IeltsParaphase getItem(int id) {
        // The argument is a position in the current list, not the item's id field.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the host to respond to click events
    public interface ItemClickListener {
        void onItemClick(IeltsParaphase clickedItem);
    }
}
