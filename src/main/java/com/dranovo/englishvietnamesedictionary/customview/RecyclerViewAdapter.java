package com.dranovo.englishvietnamesedictionary.customview;

import android.content.Context;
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
import com.dranovo.englishvietnamesedictionary.model.WebsiteModel;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Shows a list mixing WebsiteModel items and AdView banners. Which is which follows from position
 * alone, so the list must hold an AdView exactly at the banner positions or the casts in
 * onBindViewHolder throw.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;
    private CardView cardView;

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    private final Context context;
    private final List<Object> recyclerViewItems;

    private int ITEMS_PER_AD;
    private int AD_START_POSITION;

    /**
     * For a banner ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * For a content.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView menuItemImage;
        private TextView menuItemName;
        private TextView menuItemCategory;
        private TextView menuItemDescription;

        MenuItemViewHolder(View view) {
            super(view);
            cardView = (CardView)view;
            menuItemImage = (ImageView) view.findViewById(R.id.info_image);
            menuItemName = (TextView) view.findViewById(R.id.tv_website_name);
            menuItemCategory = (TextView) view.findViewById(R.id.tv_language);
            menuItemDescription= (TextView) view.findViewById(R.id.tv_website_url);
        }
    }

    public interface Listener {
        void onClick (int position);
    }

    public RecyclerViewAdapter(Context context, List<Object> recyclerViewItems, int items_per_ad, int adStartPosition) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
        this.ITEMS_PER_AD = items_per_ad;
        this.AD_START_POSITION = adStartPosition;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Example: AD_START_POSITION 2 and ITEMS_PER_AD 5 make positions 2, 7 and 12 banners.
        // Java's % keeps the sign, so positions before the start give a negative remainder and
        // stay content; an ITEMS_PER_AD of 0 throws ArithmeticException.
        if ((position-AD_START_POSITION) % ITEMS_PER_AD == 0) {
             viewType = BANNER_AD_VIEW_TYPE;
        } else {
             viewType = MENU_ITEM_VIEW_TYPE;
        }

        return viewType;
    }

    /**
     * Creates a new view for a menu item view or a banner ad view
     * based on the viewType. This method is invoked by the layout manager.
     * @param viewGroup  ViewGroup container for the item.
     * @param viewType   Type of view to be inflated.
     * @return viewHolder for a View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;

        switch (viewType) {
            case BANNER_AD_VIEW_TYPE:
            // Unknown view types get the banner container.
            default:
            {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.banner_ad_container, viewGroup, false);
                return new AdViewHolder(itemView);
            }
            case MENU_ITEM_VIEW_TYPE:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.card_captioned_image, viewGroup, false);
                return new MenuItemViewHolder(itemView);
        }
    }

    /**
     * Replaces the content in the views that make up the menu item view and the
     * banner ad view. This method is invoked by the layout manager.
     * @param viewHolder ViewHolder which should be updated to represent the contents of the
     *                   item at the given position in the data set.
     * @param position   Position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
            {
                final WebsiteModel menuItem = (WebsiteModel) recyclerViewItems.get(position);

                final MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;

                String drawableName = menuItem.name;
                String pkgName = context.getPackageName();
                int resId = context.getResources().getIdentifier(drawableName, "drawable", pkgName);
                Drawable drawable =
                        context.getResources().getDrawable(menuItem.imageResource);

                Glide.with(holder.itemView.getContext())
                        .load(drawable)
                        .into(holder.menuItemImage);

                holder.menuItemDescription.setText(menuItem.short_description);
                holder.menuItemName.setText(menuItem.name);
                holder.menuItemCategory.setText(menuItem.language);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position counts banner rows too, so it indexes the mixed list,
                            // not a list of websites alone.
                            listener.onClick(position);
                        }
                    }
                });

                break;
            }
            case BANNER_AD_VIEW_TYPE:
                AdViewHolder bannerHolder = (RecyclerViewAdapter.AdViewHolder) viewHolder;
                AdView adView = (AdView) recyclerViewItems.get(position);
                ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;
                // A recycled container may still hold an earlier banner, so it is cleared first.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A view can have only one parent, so the ad is detached from the container it was
                // last shown in; otherwise addView throws IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Add the banner ad to the ad view.
                adCardView.addView(adView);
        }
    }
}
