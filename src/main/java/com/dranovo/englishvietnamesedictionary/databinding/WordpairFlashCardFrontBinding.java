/*
 * Wraps the flash-card front layout, whose root is a CardView, and exposes its linear container
 * and seven text views as final fields so callers can reach them without repeated lookups. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing view to bind.
 * Both routes end in bind, which finds every child by its resource ID and builds the instance only
 * when all of them are present. If any child is absent, bind throws with that ID's resource name.
 */
package com.dranovo.englishvietnamesedictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranovo.englishvietnamesedictionary.R;

public final class WordpairFlashCardFrontBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llFront;

  @NonNull
  public final TextView tvPronunc1Front;

  @NonNull
  public final TextView tvPronunc2Front;

  @NonNull
  public final TextView tvType1Front;

  @NonNull
  public final TextView tvType2Front;

  @NonNull
  public final TextView tvWord1Front;

  @NonNull
  public final TextView tvWord2Front;

  @NonNull
  public final TextView tvWordpairOrder;

  /**
   * Private, so instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private WordpairFlashCardFrontBinding(@NonNull CardView rootView, @NonNull LinearLayout llFront,
      @NonNull TextView tvPronunc1Front, @NonNull TextView tvPronunc2Front,
      @NonNull TextView tvType1Front, @NonNull TextView tvType2Front,
      @NonNull TextView tvWord1Front, @NonNull TextView tvWord2Front,
      @NonNull TextView tvWordpairOrder) {
    this.rootView = rootView;
    this.llFront = llFront;
    this.tvPronunc1Front = tvPronunc1Front;
    this.tvPronunc2Front = tvPronunc2Front;
    this.tvType1Front = tvType1Front;
    this.tvType2Front = tvType2Front;
    this.tvWord1Front = tvWord1Front;
    this.tvWord2Front = tvWord2Front;
    this.tvWordpairOrder = tvWordpairOrder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView passed to the constructor; bind casts the root before building, so a
    // root of any other type fails there instead.
    return rootView;
  }

  @NonNull
  public static WordpairFlashCardFrontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordpairFlashCardFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so inflate returns the layout's own root
    // rather than the parent; the parent still supplies layout params, and the root is added by
    // hand below.
    View root = inflater.inflate(R.layout.wordpair_flash_card_front, parent, false);
    if (attachToParent) {
      // attachToParent must be false when parent is null, because addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordpairFlashCardFrontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so a break leaves id holding the first absent view's ID,
    // which the code after the block turns into the message.
    missingId: {
      id = R.id.ll_front;
      LinearLayout llFront = ViewBindings.findChildViewById(rootView, id);
      if (llFront == null) {
        break missingId;
      }

      id = R.id.tv_pronunc_1_front;
      TextView tvPronunc1Front = ViewBindings.findChildViewById(rootView, id);
      if (tvPronunc1Front == null) {
        break missingId;
      }

      id = R.id.tv_pronunc_2_front;
      TextView tvPronunc2Front = ViewBindings.findChildViewById(rootView, id);
      if (tvPronunc2Front == null) {
        break missingId;
      }

      id = R.id.tv_type_1_front;
      TextView tvType1Front = ViewBindings.findChildViewById(rootView, id);
      if (tvType1Front == null) {
        break missingId;
      }

      id = R.id.tv_type_2_front;
      TextView tvType2Front = ViewBindings.findChildViewById(rootView, id);
      if (tvType2Front == null) {
        break missingId;
      }

      id = R.id.tv_word_1_front;
      TextView tvWord1Front = ViewBindings.findChildViewById(rootView, id);
      if (tvWord1Front == null) {
        break missingId;
      }

      id = R.id.tv_word_2_front;
      TextView tvWord2Front = ViewBindings.findChildViewById(rootView, id);
      if (tvWord2Front == null) {
        break missingId;
      }

      id = R.id.tv_wordpair_order;
      TextView tvWordpairOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvWordpairOrder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root throws
      // ClassCastException.
      return new WordpairFlashCardFrontBinding((CardView) rootView, llFront, tvPronunc1Front,
          tvPronunc2Front, tvType1Front, tvType2Front, tvWord1Front, tvWord2Front, tvWordpairOrder);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
