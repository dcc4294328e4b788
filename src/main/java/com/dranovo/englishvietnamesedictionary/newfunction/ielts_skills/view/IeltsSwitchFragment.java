/*
 * Acts as a routing step inside IeltsActivity. As soon as its view exists, it reads the static
 * IeltsViewModel.SWITCH_MODE and picks a navigation action from the current project id and that
 * mode. It then navigates to the matching list or detail screen and sets the host activity's root
 * background to the color tied to that destination. A mode with no matching branch, or a project
 * id that matches none of the three checked, causes no navigation and leaves the default
 * colorPrimary background.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;

public class IeltsSwitchFragment extends Fragment {
    private static final String TAG = "DUDU_" + IeltsSwitchFragment.class.getSimpleName();

    IeltsViewModel viewModel;
    /**
     * Default background; branches that never assign it, such as the practice-test and detail
     * routes, keep colorPrimary.
     */
    int colorBackgroundOfRoot = R.color.colorPrimary;
    IeltsActivity ieltsActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ielts_switch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ieltsActivity = (IeltsActivity) getActivity();
        // Scoped to this fragment, so this is its own instance; the mode comes from the static
        // field, not from this ViewModel.
        viewModel = ViewModelProviders.of(this).get(IeltsViewModel.class);
        observeViewModel(view);
    }

    /**
     * Example: IELTS_FULL_TEST under the first project id opens the full-test list and sets
     * colorPrimaryDark as the background.
     */
    private void observeViewModel(View view) {
        try {
            IeltsViewModel.EContentType switchMode = IeltsViewModel.SWITCH_MODE;
            // A null SWITCH_MODE throws here; the catch below then skips all navigation, but the
            // background step still runs.
            Log.d(TAG, "observeViewModel: switchMode " + switchMode.toString());
            // Under this project id, lesson and tip share the lesson list, practice test and
            // listen-and-write share one list screen without a color change, and writing and
            // speaking tests open the detail screen.
            if (ProjectManager.isProject("com.ielts.listening.ieltslistening.test")) {
                if (switchMode == IeltsViewModel.EContentType.IELTS_LESSON || switchMode == IeltsViewModel.EContentType.IELTS_TIP) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsLessonListFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_lesson_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_BAND_SCORE) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsBandScoreListFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_band_score_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_LISTENING_PRACTICE_TEST || switchMode == IeltsViewModel.EContentType.IELTS_LISTEN_AND_WRITE) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsListFragment());

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_FULL_TEST) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsFullTestListFragment());
                    colorBackgroundOfRoot = R.color.colorPrimaryDark;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_PARAPHASE) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsParaphraseHubFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_ielts_paraphrase_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_SENTENCE_STRUCTURE) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsSentenceStructureListFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_ielts_sentence_structure_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_SYNO_ANTO) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToSynoAntoListFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_syno_anto_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_PRACTICE_TEST_WRITING || switchMode == IeltsViewModel.EContentType.IELTS_PRACTICE_TEST_SPEAKING) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsDetailFragment());
                }
            } else if (ProjectManager.isProject("com.practice.ielts.listening.test")) {
                // Under this project id only three modes get their own screens; every other mode
                // falls through to the detail screen.
                if (switchMode == IeltsViewModel.EContentType.IELTS_PARAPHASE) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsParaphraseHubFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_ielts_paraphrase_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_SENTENCE_STRUCTURE) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsSentenceStructureListFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_ielts_sentence_structure_primary;

                } else if (switchMode == IeltsViewModel.EContentType.IELTS_SYNO_ANTO) {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToSynoAntoListFragment());
                    colorBackgroundOfRoot = R.color.color_ielts_syno_anto_primary;

                } else {
                    Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsDetailFragment());
                }
            } else if (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")) {
                // This project id always opens the detail screen, whatever the mode.
                Navigation.findNavController(view).navigate(IeltsSwitchFragmentDirections.actionIeltsSwitchFragmentToIeltsDetailFragment());
            }
        } catch (Exception e) {
            // Also catches navigation failures, such as an action that is not valid from the
            // current destination; the background step below still runs.
            e.printStackTrace();
        }
        // Runs after the routing, so the color matches the branch taken or stays at the default.
        if (ieltsActivity != null) {
            ieltsActivity.setRootLayoutBackground(colorBackgroundOfRoot);
        }
    }
}
