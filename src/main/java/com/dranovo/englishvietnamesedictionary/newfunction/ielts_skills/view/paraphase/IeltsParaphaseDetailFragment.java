/*
 * Shows one paraphrase item that the list screen stored as selectedIeltsParaphase in the
 * activity-scoped IeltsViewModel. onCreateView picks a layout from the static
 * IeltsParaphaseListFragment.MODE that the hub screen sets. onViewCreated then fills the title,
 * the HTML passages and the method text from that item. Text selected in any web view is posted to
 * the view model's selectedWord, where any other observer of the same activity-scoped model can
 * pick it up. A "show sample" label toggles a container between gone and visible.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

public class IeltsParaphaseDetailFragment extends Fragment {
    private static final String TAG = "DUDU_" + IeltsParaphaseDetailFragment.class.getSimpleName();

    IeltsViewModel viewModel;
    IeltsParaphase ieltsParaphase;
    View.OnClickListener onClickListener;

    TextView tv_name;
    MyWebView mwv_original;
    TextView tv_show_sample;
    LinearLayout ll_sample_container;
    MyWebView mwv_paraphase;
    MyWebView mwv_paraphase_example;
    TextView tv_paraphase_method;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout follows the shared MODE, not the item's own remark. "LESSON" gives the lesson
        // layout, and any other value, including the initial empty string, gives the practice
        // layout.
        View root = inflater.inflate(IeltsParaphaseListFragment.MODE.equals("LESSON")
                 ? R.layout.fragment_ielts_paraphase_detail_lesson
                : R.layout.fragment_ielts_paraphase_detail_practice, container, false);
        tv_name = root.findViewById(R.id.tv_name);
        mwv_original = root.findViewById(R.id.mwv_original);
        tv_show_sample = root.findViewById(R.id.tv_show_sample);
        ll_sample_container = root.findViewById(R.id.ll_sample_container);
        mwv_paraphase = root.findViewById(R.id.mwv_paraphase);
        mwv_paraphase_example = root.findViewById(R.id.mwv_paraphase_example);
        tv_paraphase_method = root.findViewById(R.id.tv_paraphase_method);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to requireActivity() yields the same instance the list fragment wrote the tapped
        // item into before navigating here.
        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        ieltsParaphase = viewModel.selectedIeltsParaphase.getValue();

        // With no selected item the views keep their layout defaults and no listeners are
        // attached, so the sample toggle does nothing.
        if (ieltsParaphase == null) return;

        // ten
        if (ieltsParaphase.remark != null && ieltsParaphase.remark.equals("LESSON")) {
            // The title comes from the item's remark. For example, remark "LESSON" with id 7 gives
            // "Paraphrase Technique #7", while a null or any other remark gives "Paraphrase
            // Practice #7".
            tv_name.setText(String.format("Paraphrase Technique #%d", ieltsParaphase.id));
        } else {
            tv_name.setText(String.format("Paraphrase Practice #%d", ieltsParaphase.id));
        }

        // original
        mwv_original.loadDataWithBaseURL(null, ieltsParaphase.original, "text/html", "utf-8", null);
        // postValue delivers the selection on the main thread whichever thread the web view calls
        // back on. The same handler is repeated for each web view below.
        mwv_original.setOnTextSelectListener(new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                if (viewModel != null) viewModel.selectedWord.postValue(text);
            }
        });

        // paraphase
        mwv_paraphase.loadDataWithBaseURL(null, ieltsParaphase.paraphase, "text/html", "utf-8", null);
        mwv_paraphase.setOnTextSelectListener(new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                if (viewModel != null) viewModel.selectedWord.postValue(text);
            }
        });

        // findViewById returns null when the inflated layout lacks the id, so the explanation is
        // loaded only into a layout that has this view.
        if (mwv_paraphase_example != null) {
            mwv_paraphase_example.loadDataWithBaseURL(null, ieltsParaphase.explanation, "text/html", "utf-8", null);
            mwv_paraphase_example.setOnTextSelectListener(new MyWebView.onTextSelectListener() {
                @Override
                public void onTextSelect(String text) {
                    if (viewModel != null) viewModel.selectedWord.postValue(text);
                }
            });
        }

        //paraphase_method
        tv_paraphase_method.setText(ieltsParaphase.paraphase_method);

        // gan su kien click
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v);
            }
        };
        tv_show_sample.setOnClickListener(onClickListener);
    }

    private void processClick(View view) {
        int id = view.getId();
        // GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE, so repeated taps alternate
        // between shown and gone.
        if (id == R.id.tv_show_sample) {
            // ham hien leg
            ll_sample_container.setVisibility(ll_sample_container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
    }

}
