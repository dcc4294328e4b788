/*
 * A ViewPager2 page transformer that rotates each visible page about the edge nearest the centre
 * and hides pages that are more than one page away.
 */
package com.dranovo.englishvietnamesedictionary.utility.anims;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Turns pages like the outer faces of a cube while swiping. */
public class CubeOutPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
            page.setPivotX(position < 0 ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            // At position -0.5 the page turns -45 degrees about its right edge, and at 0 it lies
            // flat.
            page.setRotationY(90f * position);
        }
    }
}
