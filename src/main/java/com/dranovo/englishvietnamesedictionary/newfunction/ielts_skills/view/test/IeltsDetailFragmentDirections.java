package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Navigation action out of IeltsDetailFragment; it carries no arguments, the data goes through the shared view model.
 */
public class IeltsDetailFragmentDirections {
  private IeltsDetailFragmentDirections() {
  }

  /**
   * Nothing is passed here; the vocabulary tab stores the word in IeltsViewModel.selectedSynoAnto
   * before navigating.
   */
  @NonNull
  public static NavDirections actionIeltsDetailFragmentToSynoAntoDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsDetailFragment_to_synoAntoDetailFragment);
  }
}
