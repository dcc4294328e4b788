/*
 * Exposes the five text views of the intro highlight layout as typed fields over a LinearLayout
 * root. inflate creates the layout and passes its root to bind; bind looks the views up by ID in a
 * fixed order and either builds the binding or throws, naming the first ID it could not find.
 */
package com.dranovo.englishvietnamesedictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranovo.englishvietnamesedictionary.R;

public final class FragmentIntroHighlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvInspiQuote;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  private FragmentIntroHighlightBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDes,
      @NonNull TextView tvDownload, @NonNull TextView tvInspiQuote, @NonNull TextView tvRating,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDes = tvDes;
    this.tvDownload = tvDownload;
    this.tvInspiQuote = tvInspiQuote;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent, so the root is neither given container layout
    // parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately because an
    // attaching inflate returns the parent, which bind cannot use as the root. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroHighlightBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out with id still
    // holding the ID just tried, so the error names it; for example, a layout lacking tv_rating
    // fails there even if tv_title is also absent.
    missingId: {
      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_inspi_quote;
      TextView tvInspiQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvInspiQuote == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentIntroHighlightBinding((LinearLayout) rootView, tvDes, tvDownload,
          tvInspiQuote, tvRating, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
