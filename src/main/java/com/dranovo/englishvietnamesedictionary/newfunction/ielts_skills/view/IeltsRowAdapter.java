/*
 * One adapter serves every IELTS list screen: it numbers rows, wires clicks and hands each row to
 * a Binder supplied by the screen. A click passes the item and its Row to the listener, which can
 * call Row.toggleContent to open or close the row's HTML in place. Row.setText hides fields that
 * have no text, and words selected in opened content are posted to the view model's selectedWord.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows (rv_item_ielts_paraphase) of the IELTS list screens; each screen fills a row through its
 * Binder and handles the row click.
 */
public class IeltsRowAdapter<T> extends RecyclerView.Adapter<IeltsRowAdapter.Row> {
    /**
     * The adapter's own list; updateList copies the given items into it, so later changes to the
     * caller's list are not seen.
     */
    private final List<T> mData = new ArrayList<>();
    private final Binder<T> binder;
    private ItemClickListener<T> mClickListener;

    public IeltsRowAdapter(Binder<T> binder) {
        this.binder = binder;
    }

    public void updateList(List<T> data) {
        mData.clear();
        mData.addAll(data);
        // Redraws every row; there is no per-item change tracking.
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener<T> itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_ielts_paraphase, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        T item = mData.get(position);
        // Order is position plus one: the third row shows "3".
        row.tv_order.setText(String.valueOf(position + 1));
        row.itemView.setOnClickListener(v -> {
            // Clicks before a listener is set do nothing.
            if (mClickListener != null) mClickListener.onItemClick(item, row);
        });
        // The binder runs after the order is set, so it can overwrite any view, tv_order included.
        binder.bind(row, item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface Binder<T> {
        void bind(Row row, T item);
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item, Row row);
    }

    public static class Row extends RecyclerView.ViewHolder {
        public TextView tv_order, tv_name, tv_category, tv_topic, tv_level, tv_result, tv_pro_tag;
        public MyWebView mwv_content;

        Row(View itemView) {
            super(itemView);
            tv_order = itemView.findViewById(R.id.tv_order);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_pro_tag = itemView.findViewById(R.id.tv_pro_tag);
            mwv_content = itemView.findViewById(R.id.mwv_content);
        }

        /** Shows the text, or hides the view when there is none. */
        public static void setText(TextView textView, String text) {
            textView.setText(text);
            // null or an empty string gives GONE; any other text gives VISIBLE.
            textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }

        /** Opens the row's HTML content (selected words go to the look-up sheet) or closes it. */
        public void toggleContent(String html, IeltsViewModel viewModel) {
            // A call while open only hides the view and keeps the loaded page; a call while hidden
            // reloads html.
            if (mwv_content.getVisibility() == View.VISIBLE) {
                mwv_content.setVisibility(View.GONE);
                return;
            }
            mwv_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // postValue lets the selection reach the view model from whatever thread the listener
            // runs on.
            mwv_content.setOnTextSelectListener(text -> viewModel.selectedWord.postValue(text));
            mwv_content.setVisibility(View.VISIBLE);
        }
    }
}
