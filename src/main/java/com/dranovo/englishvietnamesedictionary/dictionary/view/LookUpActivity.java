package com.dranovo.englishvietnamesedictionary.dictionary.view;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.SlobDictFragment;
import com.dranovo.englishvietnamesedictionary.dictionary.viewmodel.LookUpViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary: a search box whose words go to the dictionary pages, and a button that adds
 * the searched word to the favourites or removes it. Opened with the extra "KEY_WORD" it looks
 * that word up at once.
 */
public class LookUpActivity extends BaseActivity {
    public static final String KEY_WORD = "KEY_WORD";
    /** Set by a page when the word to look up was touched in its article. */
    public boolean isSelectWordFromSuggestList = false;
    SearchView sv_look_up;
    LookUpViewModel viewModel;
    SlobDictFragment slobDictFragment;
    /**
     * Every search goes to all of these pages.
     */
    final List<DictionaryFragment> dictionaryPages = new ArrayList<>();
    String searchedWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_up);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));
        viewModel = new ViewModelProvider(this).get(LookUpViewModel.class);

        slobDictFragment = SlobDictFragment.newInstance("Offline dictionary", this);
        dictionaryPages.add(slobDictFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_dictionary, slobDictFragment).commit();

        findViewById(R.id.btn_favourite).setOnClickListener(v -> toggleFavourite());
        sv_look_up = findViewById(R.id.sv_look_up);
        sv_look_up.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The offline dictionary decides whether the text change is handled.
                return slobDictFragment.onQuerryTextChange(LookUpActivity.this, sv_look_up);
            }
        });

        String word = getIntent().getStringExtra(KEY_WORD);
        // Submitting the query runs onQueryTextSubmit, so the word is searched at once.
        if (word != null) sv_look_up.setQuery(word, true);
    }

    /** Looks up a word touched in an article, as if it had been typed and submitted. */
    public void searchWordByTouch(String word) {
        // Passing true submits the query, which runs search() through the listener.
        sv_look_up.setQuery(word, true);
    }

    private void search(String word) {
        // The word is stored trimmed, so the favourite toggled is the trimmed one.
        searchedWord = word.trim();
        // The flag covers only one search. It is reset whenever a new one starts.
        isSelectWordFromSuggestList = false;
        sv_look_up.clearFocus();
        for (DictionaryFragment page : dictionaryPages) page.search(searchedWord);
    }

    private void toggleFavourite() {
        // Nothing happens until a word has been searched.
        if (searchedWord.isEmpty()) return;
        viewModel.toggleFavourite(this, searchedWord);
        // A new notification fragment replaces the old one on every toggle.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_favourite_noti, new FavouriteWordNotiFragment()).commit();
    }
}
