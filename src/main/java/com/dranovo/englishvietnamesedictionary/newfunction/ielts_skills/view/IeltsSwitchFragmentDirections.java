/*
 * Provides static factories for the navigation actions that leave the IELTS switch fragment. Each
 * returns an ActionOnlyNavDirections that holds one action id and no arguments, which
 * IeltsSwitchFragment passes to NavController.navigate.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

public class IeltsSwitchFragmentDirections {
  /**
   * Private constructor, so no instance can be made; only the static methods are used.
   */
  private IeltsSwitchFragmentDirections() {
  }

  /**
   * Each id must be an action from the switch destination in the navigation graph, or navigate
   * throws.
   */
  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsListFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToSynoAntoListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_synoAntoListFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsLessonListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsLessonListFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsBandScoreListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsBandScoreListFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsFullTestListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsFullTestListFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsSentenceStructureListFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsSentenceStructureListFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsParaphraseHubFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsParaphraseHubFragment);
  }

  @NonNull
  public static NavDirections actionIeltsSwitchFragmentToIeltsDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_ieltsSwitchFragment_to_ieltsDetailFragment);
  }
}
