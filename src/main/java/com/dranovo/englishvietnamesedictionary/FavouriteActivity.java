/*
 * Shows the favourite words in a plain text list, read once from LookUpViewModel's stored set and
 * sorted as that set returns them. The list is built only in onCreate, so words added or removed
 * elsewhere appear the next time this screen opens.
 */
package com.dranovo.englishvietnamesedictionary;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranovo.englishvietnamesedictionary.dictionary.viewmodel.LookUpViewModel;

import java.util.ArrayList;

/** The user's favourite words, as saved on the look-up screen. */
public class FavouriteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));
        ListView lv_favourite = findViewById(R.id.lv_favourite);
        lv_favourite.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(LookUpViewModel.getFavouriteWords(this))));
    }
}
