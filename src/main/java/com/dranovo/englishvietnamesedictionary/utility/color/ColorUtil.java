/*
 * Resolves a colour resource against the view's own context and applies it as a background tint,
 * an image tint or a text colour.
 */
package com.dranovo.englishvietnamesedictionary.utility.color;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/** Tints views with colour resources. */
public class ColorUtil {
    public static void setBackgroundTint(View view, int colorRes) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes)));
    }

    /** With isTint false the image keeps its own colours. */
    public static void setImageViewTint(ImageView imageView, int colorRes, boolean isTint) {
        // Passing null clears any earlier tint, so the same image view can switch back to its own
        // colours.
        ImageViewCompat.setImageTintList(imageView, isTint
                ? ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), colorRes)) : null);
    }

    public static void setTextColorOfTextView(TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }
}
