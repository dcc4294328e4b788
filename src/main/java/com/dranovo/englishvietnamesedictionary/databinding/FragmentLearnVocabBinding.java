/*
 * Binds the learn-vocabulary layout, whose root is a NestedScrollView holding a native-ads frame,
 * an English-news container and a word-learning RecyclerView. The inflate overloads create the
 * layout and call bind, which looks up the three children by ID in order and throws on the first
 * absent one; otherwise the private constructor stores all three.
 */
package com.dranovo.englishvietnamesedictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranovo.englishvietnamesedictionary.R;

public final class FragmentLearnVocabBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frameNativeAds;

  @NonNull
  public final LinearLayout llEnglishNews;

  @NonNull
  public final RecyclerView rvWordLearning;

  private FragmentLearnVocabBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frameNativeAds, @NonNull LinearLayout llEnglishNews,
      @NonNull RecyclerView rvWordLearning) {
    this.rootView = rootView;
    this.frameNativeAds = frameNativeAds;
    this.llEnglishNews = llEnglishNews;
    this.rvWordLearning = rvWordLearning;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnVocabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached by hand, because an
    // attaching inflate returns the parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_learn_vocab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnVocabBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so breaking out names the first absent view, for example
    // ll_english_news when it is absent even if rv_word_learning is absent too.
    missingId: {
      id = R.id.frame_native_ads;
      FrameLayout frameNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (frameNativeAds == null) {
        break missingId;
      }

      id = R.id.ll_english_news;
      LinearLayout llEnglishNews = ViewBindings.findChildViewById(rootView, id);
      if (llEnglishNews == null) {
        break missingId;
      }

      id = R.id.rv_word_learning;
      RecyclerView rvWordLearning = ViewBindings.findChildViewById(rootView, id);
      if (rvWordLearning == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException.
      return new FragmentLearnVocabBinding((NestedScrollView) rootView, frameNativeAds,
          llEnglishNews, rvWordLearning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
