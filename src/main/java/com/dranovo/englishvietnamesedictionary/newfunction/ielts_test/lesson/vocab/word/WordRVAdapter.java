/*
 * Binds a list of WordModel to rows inflated from itemLayout, numbering the rows from 1. Each
 * meaning is loaded into a MyWebView through MyWebViewUtil. The text-select listener is stored
 * once and handed to every bound row's web view, so selected text from any row reaches the host's
 * single callback. A null list shows no rows.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.word;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.utility.html_util.MyWebViewUtil;

import java.util.List;

/** Rows of words: order, word, type and the meaning in a tap-to-translate web view. */
public class WordRVAdapter extends RecyclerView.Adapter<WordRVAdapter.ViewHolder> {
    private final Context context;
    private final List<WordModel> mData;
    private Activity activity;
    /**
     * Default row layout; setItemLayout affects only holders created afterwards, and a replacement
     * layout needs the same four view ids.
     */
    private int itemLayout = R.layout.rv_item_word;
    private MyWebView.onTextSelectListener onTextSelectListener;

    public WordRVAdapter(Context context, List<WordModel> data) {
        this.context = context;
        this.mData = data;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItemLayout(int layoutRes) {
        this.itemLayout = layoutRes;
    }

    public void setOnTextSelectListener(MyWebView.onTextSelectListener listener) {
        this.onTextSelectListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WordModel word = mData.get(position);
        // Position plus one, so the numbering follows the list order; position 0 shows "1".
        holder.tv_order.setText(String.valueOf(position + 1));
        holder.tv_word.setText(word.getWord());
        holder.tv_word_type.setText(word.getWordType());
        MyWebViewUtil.loadData(holder.wv_meaning, word.getMeaning(), true);
        // Set on every bind because holders are recycled; a listener set later reaches only rows
        // bound after that.
        holder.wv_meaning.setOnTextSelectListener(onTextSelectListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order, tv_word, tv_word_type;
        MyWebView wv_meaning;

        ViewHolder(View itemView) {
            super(itemView);
            tv_order = itemView.findViewById(R.id.tv_order);
            tv_word = itemView.findViewById(R.id.tv_word);
            tv_word_type = itemView.findViewById(R.id.tv_word_type);
            wv_meaning = itemView.findViewById(R.id.wv_meaning);
        }
    }
}
