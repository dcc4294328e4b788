/*
 * Gives typed access to the views of the intro dictionary layout: a Lottie animation view, an
 * install-complete container, a next container and seven text views. The inflate overloads create
 * the layout and pass its root to bind, which looks each child up by ID beneath the root, stops at
 * the first one not found and otherwise hands all ten views to the private constructor. Callers
 * that already hold the inflated tree can call bind directly; its root must be a LinearLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dranovo.englishvietnamesedictionary.R;

public final class FragmentIntroDictionaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llInstallComplete;

  /**
   * Typed as the Lottie library's LottieAnimationView rather than a plain View, so that class's
   * own methods are reachable without a cast.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final TextView tvBenefit1;

  @NonNull
  public final TextView tvBenefit2;

  @NonNull
  public final TextView tvBenefit3;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvExtractData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSmartDict;

  private FragmentIntroDictionaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInstallComplete, @NonNull LottieAnimationView lottieAnimation,
      @NonNull RelativeLayout rlNext, @NonNull TextView tvBenefit1, @NonNull TextView tvBenefit2,
      @NonNull TextView tvBenefit3, @NonNull TextView tvDes, @NonNull TextView tvExtractData,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleSmartDict) {
    this.rootView = rootView;
    this.llInstallComplete = llInstallComplete;
    this.lottieAnimation = lottieAnimation;
    this.rlNext = rlNext;
    this.tvBenefit1 = tvBenefit1;
    this.tvBenefit2 = tvBenefit2;
    this.tvBenefit3 = tvBenefit3;
    this.tvDes = tvDes;
    this.tvExtractData = tvExtractData;
    this.tvTitle = tvTitle;
    this.tvTitleSmartDict = tvTitleSmartDict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result carries no container layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, since with attach set the inflater returns the parent rather than
    // the layout's root; the root is added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroDictionaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so a break leaves id on the first absent view and
    // later views are not searched. For example, if tv_benefit_2 is absent, ll_install_complete
    // through tv_benefit_1 were found and the error names tv_benefit_2.
    missingId: {
      id = R.id.ll_install_complete;
      LinearLayout llInstallComplete = ViewBindings.findChildViewById(rootView, id);
      if (llInstallComplete == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.rl_next;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.tv_benefit_1;
      TextView tvBenefit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit1 == null) {
        break missingId;
      }

      id = R.id.tv_benefit_2;
      TextView tvBenefit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit2 == null) {
        break missingId;
      }

      id = R.id.tv_benefit_3;
      TextView tvBenefit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit3 == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_extract_data;
      TextView tvExtractData = ViewBindings.findChildViewById(rootView, id);
      if (tvExtractData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_smart_dict;
      TextView tvTitleSmartDict = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSmartDict == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast throws ClassCastException if
      // bind was given a root that is not a LinearLayout.
      return new FragmentIntroDictionaryBinding((LinearLayout) rootView, llInstallComplete,
          lottieAnimation, rlNext, tvBenefit1, tvBenefit2, tvBenefit3, tvDes, tvExtractData,
          tvTitle, tvTitleSmartDict);
    }
    // The numeric ID is turned into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
