/*
 * Fills a list row for each cursor row: an icon, a name, a URL line and a filled or empty star,
 * with each row forced to a fixed height. newView only inflates the layout. bindView runs for new
 * and reused rows alike and sets every value.
 */
package com.dranovo.englishvietnamesedictionary.customview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.model.WebsiteModel;

public class MyCursorAdapter extends CursorAdapter {

    private Listener listener;

    public interface Listener{
        public void onClick(int position);
    }

    public MyCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {

        return LayoutInflater.from(context).inflate(R.layout.card_captioned_image_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {

        // 65 dp in pixels, truncated: at density 2.0 the row is 130 px, at 1.5 it is 97 px.
        float deviceToDp = context.getResources().getDisplayMetrics().density;
        int POPULAR_ITEM_HEIGHT_IN_DP = 65;
        int POPULAR_ITEM_HEIGHT = (int) (deviceToDp * POPULAR_ITEM_HEIGHT_IN_DP);
        view.getLayoutParams().height = POPULAR_ITEM_HEIGHT;
        ImageView imageView = (ImageView)view.findViewById(R.id.channel_imageview);
        TextView titleView = (TextView)view.findViewById(R.id.channelname_textview);
        TextView descriptionView = (TextView)view.findViewById(R.id.channeldes_textview);
        ImageButton favoriteImageButton = view.findViewById(R.id.favorite_image_button);

        // The cursor must have all four of these columns, or getColumnIndexOrThrow throws.
        int column_image = cursor.getColumnIndexOrThrow("IMAGE");
        int column_name = cursor.getColumnIndexOrThrow("NAME");
        int column_url = cursor.getColumnIndexOrThrow("URL");
        int column_isFavourite = cursor.getColumnIndexOrThrow("FAVOURITE");

        //Extract properties from cursor
        String image = cursor.getString(column_image);
        String name = cursor.getString(column_name);
        String url = cursor.getString(column_url);
        String favourite = cursor.getString(column_isFavourite);

        //Set values
        int imgResourceId = WebsiteModel.IMAGE_DRAWABLE[Integer.parseInt(image)];
        Drawable drawable = view.getResources().getDrawable(imgResourceId);
        imageView.setImageDrawable(drawable);
        // String.valueOf turns a null column into the text "null".
        titleView.setText(String.valueOf(name));
        descriptionView.setText(String.valueOf(url));
        // Only the exact, case-sensitive "YES" gives the filled star; null or any other text gives
        // the outline.
        if ("YES".equals(favourite)) {
            favoriteImageButton.setImageResource(R.drawable.baseline_star_black_48dp);
        } else {
            favoriteImageButton.setImageResource(R.drawable.baseline_star_border_black_48dp);
        }
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

}
