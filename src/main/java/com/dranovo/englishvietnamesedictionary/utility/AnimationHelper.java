/*
 * Runs the app's view animations in three ways: a YoYo library technique played on one view, a
 * layout animation resource applied to a RecyclerView's items, and a vertical slide that shows or
 * hides a view by moving it up by its own height.
 */
package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/** Plays view animations. */
public class AnimationHelper {
    public enum EAnimationType {
        SlideInFromTop, SlideOutToTop
    }

    /** Plays the technique repeat+1 times after the delay. */
    public static void animateView(Context context, View view, Techniques technique, int duration, int repeat, int delay) {
        // A null view is ignored, so callers may pass a view that has not been inflated.
        if (view == null) return;
        YoYo.with(technique).duration(duration).repeat(repeat).delay(delay).playOn(view);
    }

    public static void animateRecycleviewItem(Context context, RecyclerView recyclerView, int layoutAnimationRes) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, layoutAnimationRes);
        recyclerView.setLayoutAnimation(controller);
        // Scheduling makes the controller run on the next layout pass, so the items animate as
        // they are laid out.
        recyclerView.scheduleLayoutAnimation();
    }

    public static void showViewWithAnimation(View view, EAnimationType type, int duration) {
        view.setVisibility(View.VISIBLE);
        // The view starts one height above its place, e.g. -120 px for a 120 px view, and slides
        // down to 0; a view not yet measured has height 0 and appears without sliding.
        view.setTranslationY(-view.getHeight());
        view.animate().translationY(0).setDuration(duration).start();
    }

    public static void hideViewWithAnimation(View view, EAnimationType type, int duration) {
        view.animate().translationY(-view.getHeight()).setDuration(duration)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    // The translation is reset after hiding so that a later show starts from the
                    // view's normal place.
                    view.setTranslationY(0);
                }).start();
    }
}
