package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningApiService;

import java.util.List;

/**
 * Shows categories as rows of image plus name and reports taps through ItemClickListener.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    private List<Category> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public CategoryListAdapter(Context context, List<Category> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Clears and refills the list passed to the constructor, so that list must be mutable; the
     * caller's list is changed in place.
     */
    public void updateTopicList(List<Category> categoryList) {
        mData.clear();
        mData.addAll(categoryList);
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_listening_category, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The argument is a position in the list, not a category id.
     */
    public Category getItem(int id) {
        return mData.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_image;
        TextView tv_name;
        View itemView;
        /**
         * Holds the category last bound to this row, so a click reports whatever the recycled
         * holder currently shows.
         */
        Category clickedCategory = null;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (mClickListener != null) mClickListener.onItemClick(clickedCategory);
                }
            });
        }

        public void bind(int position) {
            clickedCategory = mData.get(position);
            // A null image becomes an empty string so replace and the image load have a value to
            // work with.
            String imageUrl = clickedCategory.image == null ? "" : clickedCategory.image;
            // Rewrites the loopback host to the content server, so image URLs pointing at the
            // device's own loopback load from that machine instead.
            imageUrl = imageUrl.replace("http://127.0.0.1:8000/", ListeningApiService.getBaseUrl());
            // Crops to fill the view first, then rounds corners by 16 pixels; the order matters
            // because rounding before cropping would cut the rounded corners off.
            RequestOptions requestOptions = new RequestOptions().transforms(
                    new CenterCrop(), new RoundedCorners(16)
            );
            Glide.with(itemView.getContext())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(iv_image);
            tv_name.setText(clickedCategory.name);
        }

        @Override
        public void onClick(View view) {
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the host to respond to click events
    public interface ItemClickListener {
        void onItemClick(Category category);
    }
}
