package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Navigation action out of IeltsParaphaseListFragment; it carries no arguments, the data goes through the shared view model.
 */
public class IeltsParaphaseListFragmentDirections {
  private IeltsParaphaseListFragmentDirections() {
  }

  /**
   * Nothing is passed here; the list stores the selected paraphrase in the shared view model
   * before navigating.
   */
  @NonNull
  public static NavDirections actionIeltsParaphaseListFragmentToIeltsParaphaseDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsParaphaseListFragment_to_ieltsParaphaseDetailFragment);
  }
}
