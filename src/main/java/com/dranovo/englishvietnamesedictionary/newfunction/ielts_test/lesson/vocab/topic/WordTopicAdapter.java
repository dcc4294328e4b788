/*
 * Binds a list of WordModel topics into RecyclerView rows, each showing its order, word count,
 * topic name and a topic image, plus a premium badge on some rows. The premium rows and the images
 * come from static fields of WordTopicRVFragment, proIndexList and vocab_images. That fragment
 * uses the same fields when a topic is opened, so a row's look matches what happens on tap. A tap
 * on a whole row goes to ItemClickListener with the row's adapter position. Taps are dropped until
 * setClickListener has been called.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;

import java.util.List;

public class WordTopicAdapter extends RecyclerView.Adapter<WordTopicAdapter.ViewHolder> {

    /**
     * May be null, and getItemCount then reports zero rows. onBindViewHolder and getItem index it
     * without a null check.
     */
    private List<WordModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    // data is passed into the constructor
    public WordTopicAdapter(Context context, List<WordModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_word_topic, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WordModel topic = mData.get(position);
        // Positions are zero-based but shown one-based, so the first row (position 0) displays
        // "1".
        holder.tv_order.setText("" + (position + 1));

        holder.tv_count.setText(topic.getSize() + " words");
        holder.tv_topic.setText(topic.getTopic());

        // Both branches set the icon, its tint and the badge visibility. A recycled holder keeps
        // the last row's views, so leaving out either branch's setting would show a stale badge or
        // icon.
        if (WordTopicRVFragment.proIndexList.contains(position)){
            holder.iv_icon.setImageResource(R.drawable.ic_vip_card_2);
            ColorUtil.setImageViewTint(holder.iv_icon,R.color.md_yellow_400,false);
            holder.rl_upgrade_pro.setVisibility(View.VISIBLE);

        }
        else {
            holder.iv_icon.setImageResource(R.drawable.ic_style_black_24dp);
            ColorUtil.setImageViewTint(holder.iv_icon,R.color.colorPrimaryDark,true);
            holder.rl_upgrade_pro.setVisibility(View.GONE);

        }

        // cycle through the topic images
        int itemPosition = position % WordTopicRVFragment.vocab_images.length;

        // The modulo wraps the index over the image array: with its seven entries, position 9 gets
        // index 2. WordTopicRVFragment.processClick uses the same formula, so the detail screen
        // shows the row's image.
        holder.iv_vocab_by_topic.setImageResource(WordTopicRVFragment.vocab_images[itemPosition]);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Has no bounds check, so id must lie in 0 to size minus one. A null mData throws here.
     */
    public WordModel getItem(int id) {
        return mData.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_header;

        ImageView iv_icon;
        ImageView iv_vocab_by_topic;
        TextView tv_order;
        TextView tv_count;
        TextView tv_topic;
        RelativeLayout rl_upgrade_pro;

        ViewHolder(View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            rl_upgrade_pro = itemView.findViewById(R.id.rl_upgrade_pro);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_vocab_by_topic = itemView.findViewById(R.id.iv_vocab_by_topic);
            tv_order = itemView.findViewById(R.id.tv_order);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            // The whole row view is the click target. Clicks on the badge or icons reach this
            // listener only if those child views do not consume them.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a holder is being
            // removed. That value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the host implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
