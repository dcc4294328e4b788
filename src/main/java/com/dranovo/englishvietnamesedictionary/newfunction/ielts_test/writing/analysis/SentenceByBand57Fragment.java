/*
 * Shows a vertical list of key sentences, each row giving one sentence at band 5, 6 and 7.
 * newInstance puts the list in a field and also puts an ArrayList copy of it in the arguments.
 * Whenever arguments exist, onCreate reads that copy back, so the copy is what reaches
 * onCreateView and the adapter. The adapter binds rows by position and passes the bound item to
 * its click listener. This fragment sets that listener to an empty handler.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;

import java.util.ArrayList;
import java.util.List;

public class SentenceByBand57Fragment extends Fragment {

    RecyclerView recyclerView;
    SentenceByBand57Adapter adapter;
    List<WritingAnalysisModel.SentenceByBand> sentences;

    public SentenceByBand57Fragment() {
        // Required empty public constructor
    }

    /**
     * The list is kept in the arguments bundle too, so a fragment that the system recreates shows
     * it again.
     */
    public static SentenceByBand57Fragment newInstance(List<WritingAnalysisModel.SentenceByBand> sentences) {
        SentenceByBand57Fragment fragment = new SentenceByBand57Fragment();
        fragment.sentences = sentences;
        Bundle args = new Bundle();
        // Bundle.putSerializable needs a Serializable value, and the List interface is not one, so
        // the list is copied into an ArrayList. Its elements must also be Serializable once the
        // bundle is saved. A null list is stored as null.
        args.putSerializable("sentences", sentences == null ? null : new ArrayList<>(sentences));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the field set in newInstance. The rows therefore show the copy made there,
        // or one rebuilt from saved state, and later changes to the caller's own list do not
        // appear. The cast is unchecked.
        if (getArguments() != null)
            sentences = (List<WritingAnalysisModel.SentenceByBand>) getArguments().getSerializable("sentences");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sentence_by_band57, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter keeps this list by reference and calls size() on it in getItemCount, so the
        // list must be non-null by the time the view is built.
        adapter = new SentenceByBand57Adapter(getContext(), sentences);
        adapter.setClickListener(new SentenceByBand57Adapter.ItemClickListener() {
            @Override
            public void onItemClick(WritingAnalysisModel.SentenceByBand item) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        return view;
    }

    public static class SentenceByBand57Adapter extends RecyclerView.Adapter<SentenceByBand57Adapter.ViewHolder> {

        /**
         * Held by reference, not copied, so a change to the list shows only after the RecyclerView
         * is told to rebind.
         */
        private List<WritingAnalysisModel.SentenceByBand> mData;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;

        // data is passed into the constructor
        public SentenceByBand57Adapter(Context context, List<WritingAnalysisModel.SentenceByBand> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        // inflates the row layout from xml when needed
        @Override
        public SentenceByBand57Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.rv_item_sentence_by_band57, parent, false);
            return new SentenceByBand57Adapter.ViewHolder(view);
        }

        // binds the data to the View in each row
        @Override
        public void onBindViewHolder(SentenceByBand57Adapter.ViewHolder holder, int position) {
            holder.bind(position);
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return mData.size();
        }

        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv_order;
            TextView tv_sentence_band5, tv_sentence_band6, tv_sentence_band7;
            TextView tv_pro_tag;

            /**
             * Holds the item last bound to this holder. Holders are reused while scrolling, so
             * bind overwrites this field, and the click handler reads it at click time to report
             * the row now on screen.
             */
            WritingAnalysisModel.SentenceByBand clickedItem = null;

            ViewHolder(View itemView) {
                super(itemView);
                tv_order = itemView.findViewById(R.id.tv_order);
                tv_sentence_band5 = itemView.findViewById(R.id.tv_sentence_band5);
                tv_sentence_band6 = itemView.findViewById(R.id.tv_sentence_band6);
                tv_sentence_band7 = itemView.findViewById(R.id.tv_sentence_band7);
                tv_pro_tag = itemView.findViewById(R.id.tv_pro_tag);

                // Set once per holder, not on each bind. mClickListener is read when the click
                // happens, so a listener set after holders exist still gets clicks, and while it
                // is null clicks are dropped.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) mClickListener.onItemClick(clickedItem);
                    }
                });
            }

            @Override
            public void onClick(View view) {

            }

            public void bind(int position) {
                // A position outside 0..size()-1 makes List.get throw; RecyclerView only asks for
                // positions below getItemCount.
                clickedItem = mData.get(position);
                // Rows count from one, so position 0 reads "Key Sentence 1" and position 4 reads
                // "Key Sentence 5".
                tv_order.setText(String.format("Key Sentence %d", position + 1));
                tv_sentence_band5.setText(clickedItem.sentence_band5);
                tv_sentence_band6.setText(clickedItem.sentence_band6);
                tv_sentence_band7.setText(clickedItem.sentence_band7);
            }
        }

        // convenience method for getting data at click position
        public WritingAnalysisModel.SentenceByBand getItem(int id) {
            // The index is an adapter position; outside 0..size()-1, List.get throws
            // IndexOutOfBoundsException.
            return mData.get(id);
        }

        // allows clicks events to be caught
        public void setClickListener(SentenceByBand57Adapter.ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        // implemented by the caller to respond to click events
        public interface ItemClickListener {
            void onItemClick(WritingAnalysisModel.SentenceByBand item);
        }
    }

}
