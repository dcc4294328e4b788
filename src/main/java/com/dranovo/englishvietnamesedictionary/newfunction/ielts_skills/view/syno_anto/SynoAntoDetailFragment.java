/*
 * Shows the word selected in the activity's shared view model: the word and type as text, and its
 * meaning, synonyms, antonyms and example as HTML in a web view. Text the user selects in that
 * view is posted as selectedWord, and the look-up button sets lookUpWord to the whole word, so
 * observers of those fields react. Opening the screen raises the static flag that
 * IeltsDetailFragment reads to come back on its vocabulary tab.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.syno_anto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.syno_anto.SynoAnto;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

/**
 * The selected word with its meaning, synonyms, antonyms and example; selected text opens the
 * look-up sheet and "look up" opens the dictionary.
 */
public class SynoAntoDetailFragment extends Fragment {
    /**
     * Set when this screen opens, so that a test detail reached back from it returns to its
     * vocabulary tab; IeltsActivity clears it.
     */
    public static boolean sIsSynoAntoDetailFragmentOpenRecently = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_syno_anto_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raised before the null check, so it is set even when no word is selected.
        sIsSynoAntoDetailFragmentOpenRecently = true;
        IeltsViewModel viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        SynoAnto synoAnto = viewModel.selectedSynoAnto.getValue();
        // With no selection, the layout stays as inflated and no listeners are attached.
        if (synoAnto == null) return;
        ((TextView) view.findViewById(R.id.tv_word)).setText(synoAnto.word);
        ((TextView) view.findViewById(R.id.tv_type)).setText(synoAnto.type);
        MyWebView mwv_content = view.findViewById(R.id.mwv_content);
        mwv_content.loadDataWithBaseURL(null, toHtml(synoAnto), "text/html", "utf-8", null);
        // postValue may be called from any thread, and the value reaches observers later on the
        // main thread.
        mwv_content.setOnTextSelectListener(text -> viewModel.selectedWord.postValue(text));
        view.findViewById(R.id.tv_look_up).setOnClickListener(v -> viewModel.lookUpWord.setValue(synoAnto.word));
    }

    /**
     * Each field is placed as-is into HTML; a null field is formatted as the text "null".
     */
    public static String toHtml(SynoAnto synoAnto) {
        return String.format("<b>Meaning:</b> %s<br><b>Synonyms:</b> %s<br><b>Antonyms:</b> %s<br><b>Example:</b> %s",
                synoAnto.meaning, synoAnto.synonyms, synoAnto.antonyms, synoAnto.example);
    }
}
