package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

/**
 * Factory for the navigation action that leaves the lesson detail; it carries no arguments.
 */
public class LessonDetailFragmentDirections {
  /**
   * Never instantiated; only the static factory is used.
   */
  private LessonDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLessonDetailFragmentToLessonFavouriteListFragment() {
    // The id must match an action leaving the lesson detail destination in the navigation graph.
    // Otherwise navigate() fails.
    return new ActionOnlyNavDirections(R.id.action_lessonDetailFragment_to_lessonFavouriteListFragment);
  }
}
