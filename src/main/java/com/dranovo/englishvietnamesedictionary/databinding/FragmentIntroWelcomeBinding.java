/*
 * Provides typed fields for the intro welcome layout, two star image views and three text views
 * under a RelativeLayout root. inflate builds the layout without attaching and passes its root to
 * bind, which resolves the children by ID in a fixed order and throws for the first one it cannot
 * find.
 */
package com.dranovo.englishvietnamesedictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranovo.englishvietnamesedictionary.R;

public final class FragmentIntroWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvInspiQuote;

  @NonNull
  public final TextView tvTitle;

  private FragmentIntroWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStar1, @NonNull ImageView ivStar2, @NonNull TextView tvDes,
      @NonNull TextView tvInspiQuote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.tvDes = tvDes;
    this.tvInspiQuote = tvInspiQuote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate, since it would then return the parent instead of this
    // layout's root; the manual addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_intro_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is recorded before its lookup, so a failed lookup leaves id on that view and the
    // search stops; for example, an absent iv_star_2 is reported even if tv_title is also absent.
    missingId: {
      id = R.id.iv_star_1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_inspi_quote;
      TextView tvInspiQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvInspiQuote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new FragmentIntroWelcomeBinding((RelativeLayout) rootView, ivStar1, ivStar2, tvDes,
          tvInspiQuote, tvTitle);
    }
    // The numeric ID becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
