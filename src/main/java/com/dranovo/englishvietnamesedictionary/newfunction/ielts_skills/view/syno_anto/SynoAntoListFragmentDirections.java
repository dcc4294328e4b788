package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Navigation action out of SynoAntoListFragment; it carries no arguments, the data goes through the shared view model.
 */
public class SynoAntoListFragmentDirections {
  private SynoAntoListFragmentDirections() {
  }

  /**
   * Nothing is passed here; the selected word goes through IeltsViewModel.selectedSynoAnto.
   */
  @NonNull
  public static NavDirections actionSynoAntoListFragmentToSynoAntoDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_synoAntoListFragment_to_synoAntoDetailFragment);
  }
}
