/*
 * Binds a list of lessons into RecyclerView rows, one row per LessonModel. Each row shows a
 * 1-based order number tinted by the lesson's section colour, plus the title, section and main
 * topic. Row taps are reported to a single ItemClickListener with the adapter position, and the
 * host uses getItem to map that position back to the lesson.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.lesson_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.ESectionType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.IeltsUtil;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonModel;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;

import java.util.List;

public class LessonItemAdapter extends RecyclerView.Adapter<LessonItemAdapter.ViewHolder> {

    private List<LessonModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public LessonItemAdapter(Context context, List<LessonModel> data) {
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list itself rather than a copy, so later changes to it show up after
        // the adapter is notified.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_lesson_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LessonModel lesson = mData.get(position);


        // The section string is mapped to an ESectionType and then to a colour, so lessons of the
        // same section share a badge tint.
        int sectionColor = IeltsUtil.getColorBySectionType(ESectionType.getESection(lesson.getSection()));
        ColorUtil.setBackgroundTint(holder.tv_order, sectionColor);


        // Positions start at 0, so the first row reads "1".
        holder.tv_order.setText("" + (position + 1));
        holder.tv_title.setText(lesson.getTitle());
        holder.tv_section.setText(lesson.getSection());
        holder.tv_main_topic.setText(lesson.getMain_topic());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public LessonModel getItem(int id) {
        return mData.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_order, tv_title, tv_section, tv_main_topic;

        ViewHolder(View itemView) {
            super(itemView);

            tv_order = itemView.findViewById(R.id.tv_order);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_section = itemView.findViewById(R.id.tv_section);
            tv_main_topic = itemView.findViewById(R.id.tv_main_topic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before setClickListener is called are ignored. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while a row is being removed, and that value is passed
            // on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the host will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
