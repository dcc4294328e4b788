/*
 * Shows one test, taken from the shared view model or, when none is selected there, from the
 * static IeltsViewModel.sIeltsItem. It stores that item back as selected, puts its questions into
 * the view model, and builds three tab fragments once per fragment instance. Each time the view is
 * created, it sets the name, loads the audio into the player or hides it, and attaches a
 * ViewPager2 and tab layout over the section list. Buttons in the question tab and steps in the
 * guide sheet switch tabs by the fixed positions 0, 1 and 2, so createSections must keep the order
 * question, answer, vocabulary.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.repo.IeltsService;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto.SynoAntoDetailFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsAnswerFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsBaseFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsQuestionFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsVocabFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.speaking.SectionIeltsSpeakingAnswerFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.utility.bottom_sheet.BottomSheetContainerFragment;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One test: the item's audio and its sections as tabs. Listening and reading items get question,
 * answer and vocabulary tabs; the other skills get question, sample answer and vocabulary.
 */
public class IeltsDetailFragment extends Fragment {
    IeltsViewModel viewModel;
    IeltsItem ieltsItem;
    TextView tv_name;
    JcPlayerView jcplayer;
    TabLayout tab_layout;
    ViewPager2 view_pager2;
    /**
     * Lives as long as the fragment instance, not its view, so the sections are built only the
     * first time onViewCreated runs.
     */
    List<SectionIeltsBaseFragment> sections = new ArrayList<>();
    /**
     * Kept so that a chosen guide step can dismiss the sheet it was picked in.
     */
    BottomSheetContainerFragment guideSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ielts_detail, container, false);
        tv_name = root.findViewById(R.id.tv_name);
        jcplayer = root.findViewById(R.id.jcplayer);
        tab_layout = root.findViewById(R.id.tab_layout);
        view_pager2 = root.findViewById(R.id.view_pager2);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        // An empty list means this instance has not set up its item yet; on later view creations,
        // such as coming back from a synonym, ieltsItem and sections are reused as they are.
        if (sections.isEmpty()) {
            // A test opened from another activity comes through the static item.
            ieltsItem = viewModel.selectedIeltsItem.getValue() != null ? viewModel.selectedIeltsItem.getValue() : IeltsViewModel.sIeltsItem;
            // Writing the chosen item back means selectedIeltsItem holds it even when it came from
            // the static field.
            viewModel.selectedIeltsItem.setValue(ieltsItem);
            // Questions are stored before any section is created.
            viewModel.ieltsQuestions.setValue(IeltsProperty.getIeltsQuestions(ieltsItem));
            createSections();
        }
        if (ieltsItem != null) tv_name.setText(ieltsItem.name);

        // A null or empty audio path hides the player.
        if (ieltsItem != null && ieltsItem.audio != null && !ieltsItem.audio.isEmpty()) {
            // A relative audio path lives on the content server.
            String url = ieltsItem.audio.startsWith("http") ? ieltsItem.audio : IeltsService.baseUrl() + ieltsItem.audio;
            // A one-track playlist titled with the test name. The URL is the audio path itself
            // when it starts with "http"; otherwise the path is appended to IeltsService.baseUrl()
            // with no separator added.
            jcplayer.initPlaylist(Collections.singletonList(JcAudio.createFromURL(ieltsItem.name, url)), null);
        } else {
            jcplayer.setVisibility(View.GONE);
        }

        // A new adapter is set on every view creation, but it hands out the same fragment objects
        // kept in sections.
        view_pager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the stored instances, not new ones, so the names and listeners set in
                // createSections are kept.
                return sections.get(position);
            }

            @Override
            public int getItemCount() {
                return sections.size();
            }
        });
        // Each tab title is the name its section was given in createSections.
        new TabLayoutMediator(tab_layout, view_pager2, (tab, position) -> tab.setText(sections.get(position).getName())).attach();

        // Back from a synonym opened in the vocabulary tab returns to that tab.
        if (SynoAntoDetailFragment.sIsSynoAntoDetailFragmentOpenRecently) {
            SynoAntoDetailFragment.sIsSynoAntoDetailFragmentOpenRecently = false;
            // The last section is the vocabulary tab; clearing the flag first means only the first
            // view creation after a synonym screen jumps there.
            view_pager2.setCurrentItem(sections.size() - 1, false);
        }
    }

    private void createSections() {
        // A null item or a null category is treated as empty, so it gets the sample-answer tab.
        String category = ieltsItem != null && ieltsItem.category != null ? ieltsItem.category : "";
        // Matches the two skill keys plus the literal "Listening"; any other category gets the
        // sample-answer tab.
        boolean isListeningOrReading = category.equals(SpeakingRVActivity.KEY_SKILL_READING)
                || category.equals(SpeakingRVActivity.KEY_SKILL_LISTENING) || category.equals("Listening");

        SectionIeltsQuestionFragment questionFragment = new SectionIeltsQuestionFragment();
        questionFragment.setName("Test");
        questionFragment.setOnClickListener(v -> {
            int id = v.getId();
            // Submitting, or asking for the detailed explanation, moves to the answer tab at index
            // 1; the vocabulary link moves to index 2.
            if (id == R.id.tv_submit || id == R.id.tv_submit_2 || id == R.id.rl_go_to_detailed_explain) {
                view_pager2.setCurrentItem(1, false);
            } else if (id == R.id.rl_go_to_vocab_synoanto) {
                view_pager2.setCurrentItem(2, false);
            } else if (id == R.id.tv_guide) {
                showGuide();
            }
        });
        questionFragment.setGuideStepListener(this::onStepClick);
        sections.add(questionFragment);

        // Both answer classes are SectionIeltsBaseFragment, so the list and the tab titles treat
        // them alike.
        SectionIeltsBaseFragment answerFragment = isListeningOrReading ? new SectionIeltsAnswerFragment() : new SectionIeltsSpeakingAnswerFragment();
        answerFragment.setName(isListeningOrReading ? "Answer" : "Sample answer");
        sections.add(answerFragment);

        SectionIeltsVocabFragment vocabFragment = new SectionIeltsVocabFragment();
        vocabFragment.setName("Vocabulary");
        sections.add(vocabFragment);
    }

    /**
     * The steps of the test; a step opens its tab (the explanation is in the answer tab).
     */
    private void onStepClick(IeltsTestTakingGuideFragment.TestGuideItem step) {
        // The explanation step shares the answer tab; an unknown step id changes no tab but still
        // closes the sheet.
        if (step.id == IeltsTestTakingGuideFragment.ID_GUIDE_TAKE_TEST) {
            view_pager2.setCurrentItem(0, false);
        } else if (step.id == IeltsTestTakingGuideFragment.ID_GUIDE_ANSWER || step.id == IeltsTestTakingGuideFragment.ID_GUIDE_EXPLAIN) {
            view_pager2.setCurrentItem(1, false);
        } else if (step.id == IeltsTestTakingGuideFragment.ID_GUIDE_VOCAB) {
            view_pager2.setCurrentItem(2, false);
        }
        // Steps can also come from the question tab's own guide, when no sheet is showing; isAdded
        // skips the dismiss for a sheet that was never shown or has already closed.
        if (guideSheet != null && guideSheet.isAdded()) guideSheet.dismiss();
    }

    private void showGuide() {
        // A new sheet is made each time and replaces guideSheet, so a later step dismisses the
        // latest one.
        IeltsTestTakingGuideFragment guideFragment = IeltsTestTakingGuideFragment.newInstance(ieltsItem, false);
        guideFragment.setGuideStepListener(this::onStepClick);
        guideSheet = new BottomSheetContainerFragment();
        guideSheet.setMainContentFragment(guideFragment);
        guideSheet.show(getChildFragmentManager(), "IeltsTestTakingGuide");
    }

    @Override
    public void onDestroyView() {
        // Stops the player together with the view; it is set up again on the next onViewCreated.
        jcplayer.kill();
        super.onDestroyView();
    }
}
