/*
 * Binds cards in a RecyclerView from parallel arrays, where index n in names, imageIds, languages
 * and shortDes describes card n, and reports a tap on a card to a Listener by its position. The
 * card layout is passed in and must have a CardView root holding the image and the three text
 * views that onBindViewHolder looks up.
 */
package com.dranovo.englishvietnamesedictionary.customview;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovo.englishvietnamesedictionary.R;

public class CaptionedImagesAdapter extends
        RecyclerView.Adapter<CaptionedImagesAdapter.ViewHolder> {

    private int cardLayoutId;
    private int[] imageIds;
    private String[] names;
    private String[] urls;
    private String[] languages;
    private String[] shortDes;

    /**
     * May be set at any time; taps that come before it is set are dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    public CaptionedImagesAdapter(String[] names, int[] imageIds, String[] urls, String[] languages, String[] shortDes, int cardLayoutId) {
        this.names = names;
        this.imageIds = imageIds;
        this.cardLayoutId = cardLayoutId;
        this.urls = urls;
        this.languages = languages;
        this.shortDes = shortDes;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // The cast fails unless the root of cardLayoutId is a CardView.
        CardView cv = (CardView) LayoutInflater.from(parent.getContext())
                .inflate(cardLayoutId, parent, false);
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){
        CardView cardView = holder.cardView;
        ImageView imageView = (ImageView)cardView.findViewById(R.id.info_image);
        TextView tv_website_url = (TextView) cardView.findViewById(R.id.tv_website_url);
        TextView tv_website_name = (TextView) cardView.findViewById(R.id.tv_website_name);
        TextView tv_language = cardView.findViewById(R.id.tv_language);

        // Every array must be at least names.length long, since getItemCount uses names and each
        // array is indexed by the same position.
        Drawable drawable =
                cardView.getResources().getDrawable(imageIds[position]);

        Glide.with(holder.itemView.getContext())
                .load(drawable)
                .into(imageView);
        imageView.setContentDescription(names[position]);
        tv_website_name.setText(names[position]);
        tv_language.setText(languages[position]);
        // shortDes fills the view whose id names a URL.
        tv_website_url.setText(shortDes[position]);

        // The listener is looked up at click time, so one set after binding still gets taps; the
        // position reported is the one captured when the card was bound.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount(){
        return names.length;
    }

    public interface Listener{
        public void onClick(int position);
    }

}
