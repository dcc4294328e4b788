/*
 * Finds entries from the vocabulary data loaded by LessonActivity.readVocabData whose words occur
 * in the selected IELTS item, or in the analyzingText argument when no item is selected, and lists
 * them. onViewCreated collects candidate words, matches them against that data, and then builds
 * the adapter. The adapter first shows three matches, and a "show more" row reveals the rest.
 * Selecting text inside a listed entry posts it to the shared view model's selectedWord.
 * getDataSize reports the number of matches.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.vocab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.detail.SectionIeltsBaseFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.word.WordRVAdapter;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.repo.IeltsGlobalValues;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.jsonmap.SpeakingTopicJsonMap;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.writing.analysis.WritingAnalysisModel;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailIeltsVocabListFragment extends SectionIeltsBaseFragment {
    /**
     * Holds every match, in the order of the candidate list. That list comes from a HashSet, so
     * its order does not follow the source text.
     */
    List<WordModel> vocabByTopics = new ArrayList<>();
    /**
     * Holds the matches actually given to the adapter. The "show more" listener refills this same
     * list in place, because the adapter holds this reference.
     */
    List<WordModel> vocabByTopicsDisplay = new ArrayList<>();

    LinearLayout ll_show_more;

    WordRVAdapter adapter;
    TextView tv_item_count;
    RecyclerView rv_vocab;

    RelativeLayout rl_previous, rl_next;
    TextView tv_current_position;
    TextView textView12;
    IeltsItem ieltsItem;
    /**
     * Used only when the view model has no selected IeltsItem.
     */
    String analyzingText = "";

    /**
     * Kept in the arguments too, so a fragment that the system recreates analyses the same text.
     */
    public void setAnalyzingText(String analyzingText) {
        this.analyzingText = analyzingText;
        // Replaces any earlier arguments with a new Bundle holding only this key.
        Bundle args = new Bundle();
        args.putString("analyzingText", analyzingText);
        setArguments(args);
    }

    public static DetailIeltsVocabListFragment newInstance(String analyzingText) {
        DetailIeltsVocabListFragment fragment = new DetailIeltsVocabListFragment();
        fragment.setAnalyzingText(analyzingText);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_ielts_vocab_list, container, false);
        // Falls back to an empty string when the key is missing, which gives no candidate words
        // that match.
        if (getArguments() != null) analyzingText = getArguments().getString("analyzingText", "");

        tv_item_count = rootView.findViewById(R.id.tv_item_count);
        rv_vocab = rootView.findViewById(R.id.rv_vocab);

        rl_previous = rootView.findViewById(R.id.rl_previous);
        rl_next = rootView.findViewById(R.id.rl_next);

        tv_current_position = rootView.findViewById(R.id.tv_current_position);

        textView12 = rootView.findViewById(R.id.textView12);
        ll_show_more = rootView.findViewById(R.id.ll_show_more);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decides the word source. The IELTS item wins over analyzingText whenever it is non-null.
        ieltsItem = getViewModel().selectedIeltsItem.getValue();

        List<WordModel> vocabListIeltsListening = LessonActivity.readVocabData(getContext());
        List<String> vocabsOfIeltsItem;
        if (ieltsItem != null) {
            vocabsOfIeltsItem = extractVocabsFromIeltsTest(ieltsItem);
        } else {
            vocabsOfIeltsItem = extractVocabsFromText(analyzingText);
        }

        // A view built again matches the words anew, so none is listed twice.
        vocabByTopics.clear();
        for (String vocab : vocabsOfIeltsItem) {
            for (WordModel model : vocabListIeltsListening) {
                // The match is exact after trimming and lowercasing both sides, so the data word
                // "Environment " matches the candidate "environment", but "environmental" does
                // not.
                if (model.getWord().trim().toLowerCase().equals(vocab.trim().toLowerCase())) {
                    vocabByTopics.add(model);
                }
            }
        }

        // With 5 matches, 3 are shown and "show more" is visible. With 2 matches, both are shown
        // and the row is hidden.
        showOnlyNItemsAtBegining(3);

        ll_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears and refills the list instead of replacing it, so the existing adapter
                // sees all matches after notifyDataSetChanged.
                vocabByTopicsDisplay.clear();
                vocabByTopicsDisplay.addAll(vocabByTopics);
                adapter.notifyDataSetChanged();
                ll_show_more.setVisibility(View.GONE);
            }
        });

        // Must run after matching, because both texts show the size of vocabByTopics.
        changeUIByProject();
    }

    private void showOnlyNItemsAtBegining(int n) {
        // Each call makes a new list and a new adapter bound to it, so the old adapter is dropped
        // along with the old list.
        vocabByTopicsDisplay = new ArrayList<>();
        if (vocabByTopics.size() > n) {
            ll_show_more.setVisibility(View.VISIBLE);
            for (int i = 0; i < n; i++) {
                vocabByTopicsDisplay.add(vocabByTopics.get(i));
            }
        } else {
            ll_show_more.setVisibility(View.GONE);
            vocabByTopicsDisplay.addAll(vocabByTopics);
        }
        adapter = new WordRVAdapter(getContext(), vocabByTopicsDisplay);
        adapter.setActivity(getActivity());
        adapter.setItemLayout(R.layout.rv_item_learn_english_vocab_lesson_ielts_listening_detail_test);
        adapter.setOnTextSelectListener(new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String selectedText) {
                // The view model is checked before posting, since a selection can arrive after the
                // fragment has lost it.
                if (getViewModel() != null) {
                    getViewModel().selectedWord.postValue(selectedText);
                }
            }
        });

        rv_vocab.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_vocab.setAdapter(adapter);
    }

    private void changeUIByProject() {
        // These three package ids get a Vietnamese heading and count text. Every other project
        // gets the English count line.
        if (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")
                || ProjectManager.isProject("com.english.grammar.nguphaptienganh")
                || ProjectManager.isProject("com.dranovo.englishvietnamesedictionary")) {
            textView12.setText("Kết quả phân tích");
            // The count is that of all matches, also those behind "show more".
            tv_item_count.setText(String.format("Hãy ghi nhớ %d từ vựng quan trọng dưới đây", vocabByTopics.size()));
        } else {
            tv_item_count.setText(String.format("Found %d common words in IELTS", vocabByTopics.size()));
        }
    }

    private List<String> getVocabsOfIeltsItem() {
        List<String> vocabsOfIeltsItem = new ArrayList<>();
        if (ieltsItem != null) {
            // Splits the item's vocab field on newlines. When there is no item, the empty list is
            // returned. The list from Arrays.asList has a fixed size.
            vocabsOfIeltsItem = Arrays.asList(ieltsItem.vocab.split("\n"));
        }
        return vocabsOfIeltsItem;
    }

    private List<String> extractVocabsFromIeltsTest(IeltsItem ieltsItem) {
        List<String> vocabsOfIeltsItem = new ArrayList<>();
        List<String> vocabsOfFields = new ArrayList<>();
        if (ieltsItem != null) {
            List<String> fields = new ArrayList<>();
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            fields.add("" + ieltsItem.transcript);
            fields.add("" + ieltsItem.question);
            fields.add("" + ieltsItem.answer);
            fields.add("" + ieltsItem.vocab);
            // Band 5 and band 7 answers from the globally selected speaking model are added only
            // when that model and its analysis both exist.
            if (IeltsGlobalValues.sSelectedSpeakingModel != null &&
                    IeltsGlobalValues.sSelectedSpeakingModel.writingAnalysisModel != null) {
                WritingAnalysisModel writingAnalysisModel = IeltsGlobalValues.sSelectedSpeakingModel.writingAnalysisModel;
                fields.add("" + writingAnalysisModel.answer_band5);
                fields.add("" + writingAnalysisModel.answer_band7);
            }

            // The answer and should_say fields of the globally selected speaking question are
            // added whenever that question is set, whatever item is shown.
            if (IeltsGlobalValues.sSelectedSpeakingQuestionItem != null) {
                SpeakingTopicJsonMap.QuestionItem questionItem = IeltsGlobalValues.sSelectedSpeakingQuestionItem;
                fields.add("" + questionItem.answer);
                fields.add("" + questionItem.should_say);
            }

            for (String field : fields) {
                vocabsOfFields.addAll(extractVocabsFromText(preprocessText(field)));
            }
        }
        // A HashSet removes words that repeat across fields. Each field has already been
        // deduplicated on its own.
        vocabsOfIeltsItem.addAll(new HashSet<>(vocabsOfFields));
        return vocabsOfIeltsItem;
    }

    // Lowercases the text and strips HTML tags and bullet characters
    private String preprocessText(String input) {
        // Lowercases first, then deletes each tag non-greedily and drops bullet characters. For
        // example, "<b>Go</b> home" becomes "go home".
        return ("" + input.toLowerCase()).replaceAll("\\<.*?>", "")
                .replaceAll("●", "");
    }

    private List<String> extractVocabsFromText(String input) {
        List<String> list = new ArrayList<>();
        if (input != null) {
            // Splits only on single spaces. Newlines stay inside tokens, and two spaces in a row
            // give an empty token. Text coming from analyzingText is not preprocessed here, but
            // the case-insensitive match later makes up for letter case.
            String[] words = input.split(" ");
            for (int i = 0; i < words.length; i ++) {
                String word = words[i];
                // Strips the listed punctuation and trims, so "(climate)," becomes "climate".
                word = word.replaceAll("[.,;()\"]", "").trim();
                words[i] = word;
            }
            // Turns the tokens into a set to remove repeats. An empty string can remain as a
            // member.
            Set<String> wordSet = new HashSet<>(Arrays.asList(words));
            list.addAll(wordSet);
        }
        return list;
    }

    @Override
    public int getDataSize() {
        // Returns the count of all matches, not just the ones currently displayed, and 0 when
        // there are none.
        int size = 0;
        if (vocabByTopics != null) {
            size = vocabByTopics.size();
        }
        return size;
    }
}
