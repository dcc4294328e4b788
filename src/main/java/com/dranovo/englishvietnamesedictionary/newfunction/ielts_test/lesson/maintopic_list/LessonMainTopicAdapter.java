/*
 * Shows lesson groups as rows, tinting each row by its group's section and passing taps to a
 * listener. Each ViewHolder looks up its row views once and sends clicks through the adapter's
 * listener, which must be set with setClickListener before taps have any effect. The listener gets
 * a position, and getItem turns that back into the model. A null list gives zero rows and null
 * items.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.maintopic_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.ESectionType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.IeltsUtil;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonModel;
import com.dranovo.englishvietnamesedictionary.utility.color.ColorUtil;

import java.util.List;

public class LessonMainTopicAdapter extends RecyclerView.Adapter<LessonMainTopicAdapter.ViewHolder> {

    /**
     * Stored as passed, not copied, so changes by the caller show up after a rebind; null is
     * accepted and counted as empty.
     */
    private List<LessonModel> mData;
    private LayoutInflater mInflater;
    private LessonMainTopicAdapter.ItemClickListener mClickListener;

    public LessonMainTopicAdapter(Context context, List<LessonModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public LessonMainTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_lesson_main_topic, parent, false);
        return new LessonMainTopicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonMainTopicAdapter.ViewHolder holder, int position) {
        if (mData != null) {
            LessonModel lessonModel = mData.get(position);
            // The same section gives two shades: the light one tints the header and the full one
            // tints the initial badge.
            int color = IeltsUtil.getColorBySectionType(ESectionType.getESection(lessonModel.getSection()));
            int color_light = IeltsUtil.getColorLightBySectionType(ESectionType.getESection(lessonModel.getSection()));
            ColorUtil.setBackgroundTint(holder.ll_header, color_light);
            // The label counts from one, so position 0 reads "Lesson Group 1".
            holder.tv_order.setText("Lesson Group " + (position+1));
            holder.tv_title.setText(lessonModel.getMain_topic());
            holder.tv_section.setText(lessonModel.getSection());
            // Appending an empty string turns the first char into the text for the one-letter
            // badge.
            holder.tv_section_1st_char.setText(lessonModel.getSection().charAt(0)+"");
            ColorUtil.setBackgroundTint(holder.tv_section_1st_char, color);
        }
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Returns null only when there is no list; an id outside the list still throws from List.get.
     */
    public LessonModel getItem(int id) {
        if (mData != null) {
            return mData.get(id);
        }
        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_order, tv_title, tv_section_1st_char, tv_section;
        LinearLayout ll_header;

        ViewHolder(View itemView) {
            super(itemView);

            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            tv_order = itemView.findViewById(R.id.tv_order);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_section_1st_char = itemView.findViewById(R.id.tv_section_1st_char);
            tv_section = itemView.findViewById(R.id.tv_section);

            // The whole row is the click target, not any single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are dropped; the position passed is the row's
            // current adapter position.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // the hosting fragment implements this to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // allows clicks events to be caught
    public void setClickListener(LessonMainTopicAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
