/*
 * Navigation actions out of the lesson list. Each static method wraps one action id in an
 * ActionOnlyNavDirections, which carries no arguments, so the lesson list passes data through the
 * shared view model instead.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dranovo.englishvietnamesedictionary.R;

public class LessonListFragmentDirections {
  /**
   * The private constructor allows only the static factories to be used.
   */
  private LessonListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLessonListFragmentToTopicListFragment() {
    return new ActionOnlyNavDirections(R.id.action_lessonListFragment_to_topicListFragment);
  }

  @NonNull
  public static NavDirections actionLessonListFragmentToLessonDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_lessonListFragment_to_lessonDetailFragment);
  }
}
