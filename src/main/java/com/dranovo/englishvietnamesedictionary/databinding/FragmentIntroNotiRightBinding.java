/*
 * Wraps the intro notification layout: a warning container, an allow container and three text
 * views, all found under a LinearLayout root. inflate creates the layout and calls bind, which
 * checks each ID in turn and throws on the first absent view, otherwise passing all five to the
 * private constructor so every public field is set once and non-null.
 */
package com.dranovo.englishvietnamesedictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranovo.englishvietnamesedictionary.R;

public final class FragmentIntroNotiRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final RelativeLayout rlAllow;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNoti;

  private FragmentIntroNotiRightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWarning, @NonNull RelativeLayout rlAllow, @NonNull TextView tvDes,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleNoti) {
    this.rootView = rootView;
    this.llWarning = llWarning;
    this.rlAllow = rlAllow;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.tvTitleNoti = tvTitleNoti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: no container layout parameters and no
   * attaching.
   */
  @NonNull
  public static FragmentIntroNotiRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroNotiRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added by hand because an
    // attaching inflate would return the parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_noti_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroNotiRightBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the ID is stored, so breaking out leaves id on the view that was not
    // found. If only tv_title_noti is absent, the four earlier views resolve and the error names
    // tv_title_noti.
    missingId: {
      id = R.id.ll_warning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.rl_allow;
      RelativeLayout rlAllow = ViewBindings.findChildViewById(rootView, id);
      if (rlAllow == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_noti;
      TextView tvTitleNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNoti == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new FragmentIntroNotiRightBinding((LinearLayout) rootView, llWarning, rlAllow, tvDes,
          tvTitle, tvTitleNoti);
    }
    // getResourceName gives the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
