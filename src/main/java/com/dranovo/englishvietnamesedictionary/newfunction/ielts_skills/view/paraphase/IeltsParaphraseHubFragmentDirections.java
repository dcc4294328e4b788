package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Navigation action out of IeltsParaphraseHubFragment; it carries no arguments, the data goes through the shared view model.
 */
public class IeltsParaphraseHubFragmentDirections {
  private IeltsParaphraseHubFragmentDirections() {
  }

  /**
   * Nothing is passed here; the hub leaves what the list needs in the shared view model before
   * navigating.
   */
  @NonNull
  public static NavDirections actionIeltsParaphraseHubFragmentToIeltsParaphaseListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsParaphraseHubFragment_to_ieltsParaphaseListFragment);
  }
}
