package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.fulltest;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Navigation action out of IeltsFullTestListFragment; it carries no arguments, the data goes through the shared view model.
 */
public class IeltsFullTestListFragmentDirections {
  private IeltsFullTestListFragmentDirections() {
  }

  /**
   * Nothing is passed here; IeltsListFragment.openTest stores the item in IeltsViewModel before it
   * navigates with this action.
   */
  @NonNull
  public static NavDirections actionIeltsFullTestListFragmentToIeltsDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsFullTestListFragment_to_ieltsDetailFragment);
  }
}
