/*
 * Lists practice tests, or listen-and-write tests when switchMode is IELTS_LISTEN_AND_WRITE,
 * keeping only items whose question_type matches that mode's value. Its static bindItem and
 * openTest are also used by the full-test list. bindItem fills a test row, including the last
 * stored result for the given test type. openTest applies the Pro/Reward gate, then stores the
 * item and test type in static fields and the view model and navigates to the detail screen.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.ProContentFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Practice tests or, in IELTS_LISTEN_AND_WRITE mode, the listen-and-write tests (split as the
 * listening hub counts them). A tapped test opens in IeltsDetailFragment.
 */
public class IeltsListFragment extends IeltsRowListFragment<IeltsItem> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation; a later change of mode does not refilter this screen.
        boolean isListenAndWrite = viewModel.switchMode.getValue() == IeltsViewModel.EContentType.IELTS_LISTEN_AND_WRITE;
        tv_title.setText(isListenAndWrite ? "Listen and Write" : "IELTS Listening Practice Tests");

        viewModel.ieltsItems.observe(getViewLifecycleOwner(), items -> {
            if (items == null) return;
            List<IeltsItem> list = new ArrayList<>();
            for (IeltsItem item : items) {
                // A null question_type does not count as listen-and-write, so such items appear in
                // the practice list.
                boolean isListenAndWriteItem = IeltsViewModel.EContentType.IELTS_LISTEN_AND_WRITE.getValue().equals(item.question_type);
                if (isListenAndWriteItem == isListenAndWrite) list.add(item);
            }
            adapter.updateList(list);
        });
    }

    @Override
    protected void bindRow(IeltsRowAdapter.Row row, IeltsItem item) {
        bindItem(row, item, IeltsGlobalValues.ETestType.PRACTICE);
    }

    @Override
    protected void onRowClick(IeltsItem item, IeltsRowAdapter.Row row) {
        // Practice tests are gated by the item's own tag only.
        openTest(this, item, item.pro, IeltsGlobalValues.ETestType.PRACTICE,
                IeltsListFragmentDirections.actionIeltsListFragmentToIeltsDetailFragment());
    }

    /**
     * Name, type, topic, band level, Pro/Reward tag and the result stored for this type of test.
     */
    public static void bindItem(IeltsRowAdapter.Row row, IeltsItem item, IeltsGlobalValues.ETestType testType) {
        row.tv_name.setText(item.name);
        IeltsRowAdapter.Row.setText(row.tv_category, item.question_type);
        IeltsRowAdapter.Row.setText(row.tv_topic, item.topic);
        IeltsRowAdapter.Row.setText(row.tv_level, IeltsProperty.convertLevelToBandScore(item.level));
        IeltsRowAdapter.Row.setText(row.tv_pro_tag, item.pro == null || IeltsProperty.isFreeItem(item.pro) ? null : item.pro);
        // A count of zero or less shows no result line. For example, 7 stored correct answers on a
        // test with 10 questions reads "Last result: 7/10 correct".
        int previousCorrect = IeltsProperty.getPreviousCorrectAnswer(item, testType);
        IeltsRowAdapter.Row.setText(row.tv_result, previousCorrect > 0
                ? String.format("Last result: %d/%d correct", previousCorrect, IeltsProperty.getIeltsQuestions(item).size()) : null);
    }

    /**
     * Opens a test for the user: a "Pro" tag asks a FREE user to upgrade, a "Reward" tag opens the
     * test only after a rewarded video.
     */
    public static void openTest(Fragment fragment, IeltsItem item, String tag, IeltsGlobalValues.ETestType testType, NavDirections directions) {
        // Runs only once the gate is passed; the test type and item go into static fields as well
        // as into the view model before navigating.
        Runnable open = () -> {
            IeltsGlobalValues.sETestType = testType;
            IeltsViewModel.sIeltsItem = item;
            new ViewModelProvider(fragment.requireActivity()).get(IeltsViewModel.class).selectedIeltsItem.setValue(item);
            NavHostFragment.findNavController(fragment).navigate(directions);
        };
        // Pro users, and tests without a tag, open at once whatever the tag says.
        if (MyApplication.isProUser() || tag == null) {
            open.run();
        } else if (IeltsProperty.isProItem(tag)) {
            DialogUtil.showProUpgradeDialog(fragment.getContext());
        } else if (IeltsProperty.isRewardItem(tag)) {
            new ProContentFragment(new RewardedAdsUtils.OnRewardActionListener() {
                // One flag per listener, so closing the ad without earning the reward opens
                // nothing.
                boolean isRewarded = false;

                @Override
                public void onRewardedAdClosed() {
                    // The test opens only once the ad is closed, not at the moment the reward is
                    // earned.
                    if (isRewarded) open.run();
                }

                @Override
                public void onUserEarnedReward() {
                    isRewarded = true;
                }
            }).show(fragment.requireActivity().getSupportFragmentManager(), "IeltsListFragment");
        } else {
            // A tag that is neither Pro nor Reward, such as a free tag, opens the test directly.
            open.run();
        }
    }
}
