/*
 * Shows a vertical list of vocabulary entries, each row giving a basic, an intermediate and an
 * advanced word. The list goes into a field and, as an ArrayList copy, into the arguments.
 * onCreate reads the copy back whenever arguments exist, and onCreateView hands it to the adapter.
 * The adapter binds by position and reports the bound item to its click listener. This fragment
 * registers an empty handler for that listener.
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

public class VocabByBand57Fragment extends Fragment {

    RecyclerView recyclerView;
    VocabByBand57Adapter adapter;
    List<WritingAnalysisModel.VocabByLevel> vocabs;

    public VocabByBand57Fragment() {
        // Required empty public constructor
    }

    /**
     * The vocab list is kept in the arguments too, so a fragment that the system recreates shows
     * it again.
     */
    public static VocabByBand57Fragment newInstance(List<WritingAnalysisModel.VocabByLevel> vocabs) {
        VocabByBand57Fragment fragment = new VocabByBand57Fragment();
        fragment.vocabs = vocabs;
        Bundle args = new Bundle();
        // The ArrayList copy is needed because putSerializable takes a Serializable and the List
        // interface is not one. The elements must also be Serializable when the bundle is saved. A
        // null list is kept as null.
        args.putSerializable("vocabs", vocabs == null ? null : new ArrayList<>(vocabs));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field from newInstance is overwritten here. The rows then come from the bundle's
        // copy or from saved state, so edits the caller later makes to its own list are not shown.
        // The cast is unchecked.
        if (getArguments() != null)
            vocabs = (List<WritingAnalysisModel.VocabByLevel>) getArguments().getSerializable("vocabs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vocab_by_band57, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // getItemCount calls size() on this list, so the list must be non-null once the view is
        // built.
        adapter = new VocabByBand57Adapter(getContext(), vocabs);
        adapter.setClickListener(new VocabByBand57Adapter.ItemClickListener() {
            @Override
            public void onItemClick(WritingAnalysisModel.VocabByLevel item) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        return view;
    }

    public static class VocabByBand57Adapter extends RecyclerView.Adapter<VocabByBand57Adapter.ViewHolder> {

        /**
         * Kept by reference; the adapter makes no copy of its own.
         */
        private List<WritingAnalysisModel.VocabByLevel> mData;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;

        // data is passed into the constructor
        public VocabByBand57Adapter(Context context, List<WritingAnalysisModel.VocabByLevel> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        // inflates the row layout from xml when needed
        @Override
        public VocabByBand57Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.rv_item_vocab_by_band57, parent, false);
            return new VocabByBand57Adapter.ViewHolder(view);
        }

        // binds the data to the View in each row
        @Override
        public void onBindViewHolder(VocabByBand57Adapter.ViewHolder holder, int position) {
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
            TextView tv_vocab_band5, tv_vocab_band6, tv_vocab_band7;
            TextView tv_pro_tag;

            /**
             * Holds the item last bound to this holder. bind replaces it each time the holder is
             * reused, so a click reports the entry the row shows at that moment.
             */
            WritingAnalysisModel.VocabByLevel clickedItem = null;

            ViewHolder(View itemView) {
                super(itemView);
                tv_order = itemView.findViewById(R.id.tv_order);
                tv_vocab_band5 = itemView.findViewById(R.id.tv_vocab_band5);
                tv_vocab_band6 = itemView.findViewById(R.id.tv_vocab_band6);
                tv_vocab_band7 = itemView.findViewById(R.id.tv_vocab_band7);
                tv_pro_tag = itemView.findViewById(R.id.tv_pro_tag);

                // Attached once when the holder is created. The listener field is checked at click
                // time, so setClickListener still works after rows exist, and a null listener
                // ignores the click.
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
                // RecyclerView asks only for positions below getItemCount, which keeps this get in
                // range.
                clickedItem = mData.get(position);
                // Numbering starts at one, so position 2 reads "High-scoring vocab 3".
                tv_order.setText(String.format("High-scoring vocab %d", position + 1));
                // The three levels map in order: vocab_basic goes to the band 5 view, vocab_inter
                // to the band 6 view and vocab_adv to the band 7 view.
                tv_vocab_band5.setText(clickedItem.vocab_basic);
                tv_vocab_band6.setText(clickedItem.vocab_inter);
                tv_vocab_band7.setText(clickedItem.vocab_adv);
            }
        }

        // convenience method for getting data at click position
        public WritingAnalysisModel.VocabByLevel getItem(int id) {
            // Indexed by adapter position; a value outside 0..size()-1 makes List.get throw
            // IndexOutOfBoundsException.
            return mData.get(id);
        }

        // allows clicks events to be caught
        public void setClickListener(VocabByBand57Adapter.ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        // implemented by the caller to respond to click events
        public interface ItemClickListener {
            void onItemClick(WritingAnalysisModel.VocabByLevel item);
        }
    }

}
