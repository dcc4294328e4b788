/*
 * Binds the intro base layout, whose FrameLayout root is the only view this binding exposes;
 * inflate creates the layout and bind only checks and casts that root.
 */
package com.dranovo.englishvietnamesedictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranovo.englishvietnamesedictionary.R;

public final class FragmentIntroBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentIntroBaseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the value returned is the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_intro_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBaseBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked here; a root of another
    // class fails at the FrameLayout cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentIntroBaseBinding((FrameLayout) rootView);
  }
}
