/*
 * Uses one RecyclerView and one title for two kinds of screen: the catalogue read in onCreate, and
 * any list opened from it. open picks the destination by the tapped entry's title. It either
 * starts another activity or swaps in a new ListAdapter through showList. Word pairs and idioms
 * are read on a background thread, and their adapter is set on the UI thread. onBackPressed
 * compares the attached adapter with the kept catalogue adapter, so back from a list returns to
 * the catalogue and back from the catalogue leaves.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.english_hub.vocab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.databinding.WordpairFlashCardFrontBinding;
import com.dranovo.englishvietnamesedictionary.newfunction.english_hub.EnglishHubModel;
import com.dranovo.englishvietnamesedictionary.newfunction.english_hub.EnglishHubUtility;
import com.dranovo.englishvietnamesedictionary.newfunction.grammar.WebViewActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb.Idiom;
import com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb.IdiomDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_util.ESectionType;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb.WordPair;
import com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb.WordPairDatabase;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The English Hub catalogue. A locked entry offers the upgrade; an open one shows its content:
 * the word pairs and idioms stored at the intro, roots and affixes, the vocabulary by topic, or
 * the sentence structures of IeltsActivity.
 */
public class VocabHubActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tv_title;
    /**
     * Kept so the catalogue can be reattached without reading the hub again, and so onBackPressed
     * can tell by identity whether a list is showing.
     */
    private RecyclerView.Adapter<?> catalogueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_hub);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<EnglishHubModel> hub = EnglishHubUtility.readEnglishHub(this);
        catalogueAdapter = new ListAdapter<>(R.layout.rv_item_english_hub, hub, (view, item, position) -> {
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.getDrawableRes());
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tv_des)).setText(item.getShortDescription());
            view.findViewById(R.id.tv_lock).setVisibility(item.isUnlocked() ? View.GONE : View.VISIBLE);
            // Each bind sets a fresh listener that captures this row's item, so a recycled view
            // opens the entry it now shows.
            view.setOnClickListener(v -> open(item));
        });
        showCatalogue();
    }

    private void showCatalogue() {
        tv_title.setText("English Hub");
        recyclerView.setAdapter(catalogueAdapter);
    }

    /**
     * Locked entries are caught first, so no title reaches its content while locked; an unlocked
     * entry whose title matches none of the EnglishHubUtility constants does nothing on tap.
     */
    private void open(EnglishHubModel item) {
        if (!item.isUnlocked()) {
            DialogUtil.showProUpgradeDialog(this);
        } else if (item.getTitle().equals(EnglishHubUtility.AFFIX_ROOTS)) {
            // Stays as initialised if the asset cannot be opened; the exception is only printed
            // and the page is still started.
            String source = "";
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("english_hub/vocabulary_affixes_roots.txt")))) {
                // Only the first line is read, so anything after it is not shown; on an empty file
                // readLine gives null and the extra is null.
                source = reader.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The key string is the same as WebViewActivity.KEY_CONTENT.
            startActivity(new Intent(this, WebViewActivity.class).putExtra("KEY_CONTENT", source));
        } else if (item.getTitle().equals(EnglishHubUtility.VOCABULARY_LIST)) {
            startActivity(new Intent(this, LessonActivity.class).putExtra(LessonActivity.KEY_SECTION, ESectionType.VOCABULARY.getString()));
        } else if (item.getTitle().equals(EnglishHubUtility.SENTENCE_STRUCTURE)) {
            // The mode is static shared state, not an Intent extra, and is set before
            // IeltsActivity is started.
            IeltsViewModel.SWITCH_MODE = IeltsViewModel.EContentType.IELTS_SENTENCE_STRUCTURE;
            startActivity(new Intent(this, IeltsActivity.class));
        } else if (item.getTitle().equals(EnglishHubUtility.WORD_PAIRS)) {
            // The Room query runs on a new single-thread executor, off the UI thread; the adapter
            // is then built and attached through runOnUiThread, because views may only be changed
            // there.
            Executors.newSingleThreadExecutor().execute(() -> {
                List<WordPair> pairs = WordPairDatabase.getInstance(this).wordPairDao().getWordPairList();
                runOnUiThread(() -> showList(item.getTitle(), new ListAdapter<>(R.layout.wordpair_flash_card_front, pairs, (view, pair, position) -> {
                    WordpairFlashCardFrontBinding binding = WordpairFlashCardFrontBinding.bind(view);
                    // Order starts at 1: the row at position 0 shows "1".
                    binding.tvWordpairOrder.setText(String.valueOf(position + 1));
                    binding.tvWord1Front.setText(pair.word1);
                    binding.tvPronunc1Front.setText(pair.pronunc1);
                    binding.tvType1Front.setText(pair.type1);
                    binding.tvWord2Front.setText(pair.word2);
                    binding.tvPronunc2Front.setText(pair.pronunc2);
                    binding.tvType2Front.setText(pair.type2);
                })));
            });
        } else if (item.getTitle().equals(EnglishHubUtility.IDIOMS)) {
            Executors.newSingleThreadExecutor().execute(() -> {
                List<Idiom> idioms = IdiomDatabase.getInstance(this).idiomDao().getIdiomList();
                // Platform two-line row: text1 takes the idiom, text2 its Vietnamese meaning.
                runOnUiThread(() -> showList(item.getTitle(), new ListAdapter<>(android.R.layout.simple_list_item_2, idioms, (view, idiom, position) -> {
                    ((TextView) view.findViewById(android.R.id.text1)).setText(idiom.idiom);
                    ((TextView) view.findViewById(android.R.id.text2)).setText(idiom.vi_meaning);
                })));
            });
        }
    }

    private void showList(String title, RecyclerView.Adapter<?> adapter) {
        tv_title.setText(title);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Identity check: any adapter other than the catalogue one means a list is open.
        if (recyclerView.getAdapter() != catalogueAdapter) showCatalogue();
        else super.onBackPressed();
    }

    /**
     * Fills an inflated row view from the item and its adapter position.
     */
    interface Binder<T> {
        void bind(View view, T item, int position);
    }

    /** Rows of one layout filled by a binder. */
    static class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layout;
        private final List<T> data;
        private final Binder<T> binder;

        ListAdapter(int layout, List<T> data, Binder<T> binder) {
            this.layout = layout;
            // The list is held as given, not copied, and its size is the row count.
            this.data = data;
            this.binder = binder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view;
            // attachToRoot is false because RecyclerView adds the view itself.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            binder.bind(holder.itemView, data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
