/*
 * Lists lessons in a RecyclerView. Each row shows the name, category, topic and level, a 1-based
 * order number, an icon tinted by level and a filled or outlined heart. Category, topic and
 * favourite lookups go through the ListeningViewModel, so setViewModel must be called before rows
 * are bound. A row tap reports the lesson bound to that row through the optional
 * ItemClickListener.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;

import java.util.List;

public class LessonListAdapter extends RecyclerView.Adapter<LessonListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Lesson> mData;

    ListeningViewModel viewModel;

    // data is passed into the constructor
    public LessonListAdapter(Context context, List<Lesson> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Clears and refills the list object passed to the constructor, so the caller's list changes
     * too, then redraws every row.
     */
    public void updateTopicList(List<Lesson> lessonList) {
        mData.clear();
        mData.addAll(lessonList);
        notifyDataSetChanged();
    }

    public void setViewModel(ListeningViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_listening_lesson_2, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }



    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_category, tv_topic, tv_level, tv_order;
        View itemView;
        ImageView iv_level, iv_favourite;
        TextView tv_pro_tag;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_order = itemView.findViewById(R.id.tv_order);
            iv_level = itemView.findViewById(R.id.iv_level);
            iv_favourite = itemView.findViewById(R.id.iv_favourite);
            tv_pro_tag = itemView.findViewById(R.id.tv_pro_tag);
            // Reads clickedLesson at tap time, so a recycled holder reports whatever lesson it was
            // last bound to; with no listener set the tap is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) mClickListener.onItemClick(clickedLesson);
                }
            });
        }

        Lesson clickedLesson = null;

        /**
         * Stores the lesson at position for the click handler; the order text is position plus
         * one, so position 0 shows 1.
         */
        public void bind(int position) {
            clickedLesson = mData.get(position);

            tv_name.setText(clickedLesson.name);
            tv_category.setText(viewModel.getCategoryById(clickedLesson.category_id));
            tv_topic.setText(viewModel.getTopicById(clickedLesson.topic_id));
            tv_level.setText(ListeningViewModel.getLevelById(clickedLesson.level_id));
            tv_order.setText(position + 1 + "");
            ColorUtil.setImageViewTint(iv_level, ListeningViewModel.getColorById(clickedLesson.level_id), true);

            // Checked on every bind, so a recycled row drops the heart state of the lesson it
            // showed before.
            if (viewModel.isFavouriteLesson(clickedLesson)) {
                iv_favourite.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                iv_favourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }

    // allows clicks events to be caught
    private ItemClickListener mClickListener;

    public interface ItemClickListener {
        void onItemClick(Lesson lesson);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // convenience method for getting data at click position
    public Lesson getItem(int id) {
        // Indexes the current list directly, so an id outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        return mData.get(id);
    }
}
