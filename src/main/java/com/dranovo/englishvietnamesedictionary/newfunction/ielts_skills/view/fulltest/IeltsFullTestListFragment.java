/*
 * Builds one flat list in which each full test is followed by the practice items whose names match
 * its four part fields, and binds both kinds of row through the shared row adapter. Observers on
 * the full tests and on the practice items both rebuild the whole list, so it is correct whichever
 * of the two loads last. Tapping a part stores its full test in the view model and opens the part
 * as a FULLTEST through IeltsListFragment.openTest, gated by the stricter of the part's tag and
 * the test's tag. Full-test rows do nothing on tap.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.fulltest;

import android.os.Bundle;
import android.view.View;

import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.fulltest.IeltsFullTest;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.util.IeltsProperty;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsRowListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.IeltsListFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each full test followed by its parts (the practice items named in part1..part4); a part opens
 * as a test of the full test, gated by the stricter of its own tag and the full test's.
 */
public class IeltsFullTestListFragment extends IeltsRowListFragment<Object> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText("IELTS Listening Full Tests");
        // Either change rebuilds from the current values of both sources, so the order in which
        // they arrive does not matter.
        viewModel.ieltsFullTests.observe(getViewLifecycleOwner(), fullTests -> showFullTests());
        viewModel.ieltsItems.observe(getViewLifecycleOwner(), items -> showFullTests());
    }

    private void showFullTests() {
        List<IeltsFullTest> fullTests = viewModel.ieltsFullTests.getValue();
        List<IeltsItem> items = viewModel.ieltsItems.getValue();
        // Without full tests there is nothing to group, so the list is left as it was; missing
        // items only leave the tests without parts.
        if (fullTests == null) return;
        List<Object> rows = new ArrayList<>();
        for (IeltsFullTest fullTest : fullTests) {
            rows.add(fullTest);
            for (String part : Arrays.asList(fullTest.part1, fullTest.part2, fullTest.part3, fullTest.part4)) {
                // Every item with a matching name is added, so duplicate names give duplicate
                // rows, and a null part matches nothing because item.name must be non-null. For
                // example, part2 "Section 2" with two items named "Section 2" gives two rows after
                // the test.
                for (IeltsItem item : items != null ? items : new ArrayList<IeltsItem>()) {
                    if (item.name != null && item.name.equals(part)) rows.add(item);
                }
            }
        }
        adapter.updateList(rows);
    }

    @Override
    protected void bindRow(IeltsRowAdapter.Row row, Object item) {
        // Rows are mixed: parts are IeltsItem, and any other row is cast to IeltsFullTest below.
        if (item instanceof IeltsItem) {
            IeltsListFragment.bindItem(row, (IeltsItem) item, IeltsGlobalValues.ETestType.FULLTEST);
            String tag = tagOf((IeltsItem) item);
            // Replaces the tag that bindItem set with the combined tag from tagOf, and hides it
            // when it is null or free.
            IeltsRowAdapter.Row.setText(row.tv_pro_tag, tag == null || IeltsProperty.isFreeItem(tag) ? null : tag);
            return;
        }
        IeltsFullTest fullTest = (IeltsFullTest) item;
        row.tv_name.setText(fullTest.name);
        IeltsRowAdapter.Row.setText(row.tv_category, fullTest.test_date);
        IeltsRowAdapter.Row.setText(row.tv_topic, null);
        IeltsRowAdapter.Row.setText(row.tv_level, fullTest.level == null ? null : IeltsProperty.convertLevelToBandScore(fullTest.level));
        IeltsRowAdapter.Row.setText(row.tv_result, null);
        IeltsRowAdapter.Row.setText(row.tv_pro_tag, fullTest.pro == null || IeltsProperty.isFreeItem(fullTest.pro) ? null : fullTest.pro);
    }

    @Override
    protected void onRowClick(Object item, IeltsRowAdapter.Row row) {
        // Full-test header rows open nothing.
        if (!(item instanceof IeltsItem)) return;
        viewModel.selectedIeltsFullTest.setValue(fullTestOf((IeltsItem) item));
        IeltsListFragment.openTest(this, (IeltsItem) item, tagOf((IeltsItem) item), IeltsGlobalValues.ETestType.FULLTEST,
                IeltsFullTestListFragmentDirections.actionIeltsFullTestListFragmentToIeltsDetailFragment());
    }

    private IeltsFullTest fullTestOf(IeltsItem item) {
        IeltsFullTest fullTest = null;
        // The loop does not stop at a match, so if two full tests list the same part name, the
        // later one is returned; it returns null when none lists it. An item with a null name
        // matches any test that has a null part.
        for (IeltsFullTest test : viewModel.ieltsFullTests.getValue()) {
            if (Arrays.asList(test.part1, test.part2, test.part3, test.part4).contains(item.name)) fullTest = test;
        }
        return fullTest;
    }

    /** The stricter of the part's own tag and its full test's: Pro, then Reward, then the other. */
    private String tagOf(IeltsItem item) {
        IeltsFullTest fullTest = fullTestOf(item);
        String testTag = fullTest != null ? fullTest.pro : null;
        // For example, a part tagged Reward inside a test tagged Pro gives Pro here; a part with
        // no tag inside a test tagged Reward gives Reward in the next loop.
        for (String tag : new String[]{item.pro, testTag}) if (tag != null && IeltsProperty.isProItem(tag)) return tag;
        for (String tag : new String[]{item.pro, testTag}) if (tag != null && IeltsProperty.isRewardItem(tag)) return tag;
        // With neither Pro nor Reward, the part's own tag wins and falls back to the test's; the
        // result is null when both are null, and openTest then opens the test without a gate.
        return item.pro != null ? item.pro : testTag;
    }
}
