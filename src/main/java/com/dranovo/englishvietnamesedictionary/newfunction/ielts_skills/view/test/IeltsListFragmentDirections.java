package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Navigation action out of IeltsListFragment; it carries no arguments, the data goes through the shared view model.
 */
public class IeltsListFragmentDirections {
  /**
   * Only the static factory is used; no instance is ever created.
   */
  private IeltsListFragmentDirections() {
  }

  /**
   * The action id must exist in the navigation graph for the current destination, or navigate()
   * throws.
   */
  @NonNull
  public static NavDirections actionIeltsListFragmentToIeltsDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsListFragment_to_ieltsDetailFragment);
  }
}
