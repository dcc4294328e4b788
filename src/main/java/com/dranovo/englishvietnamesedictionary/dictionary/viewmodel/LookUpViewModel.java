package com.dranovo.englishvietnamesedictionary.dictionary.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Set;
import java.util.TreeSet;

/**
 * State of the look-up screen: the word last added to or removed from the favourites, which are
 * kept in SharedPreferences.
 */
public class LookUpViewModel extends ViewModel {
    private static final String PREF_NAME = "favourite_words";
    private static final String KEY_WORDS = "KEY_FAVOURITE_WORDS";

    public MutableLiveData<String> favouriteWord = new MutableLiveData<>("");
    public MutableLiveData<Boolean> isFavouriteWord = new MutableLiveData<>(false);

    /** The favourite words, sorted. */
    public static Set<String> getFavouriteWords(Context context) {
        // The copy is sorted, and the set read from SharedPreferences is never changed in place.
        return new TreeSet<>(prefs(context).getStringSet(KEY_WORDS, new TreeSet<>()));
    }

    /** Adds the word to the favourites, or removes it when it is there already. */
    public void toggleFavourite(Context context, String word) {
        Set<String> words = getFavouriteWords(context);
        // Words are compared exactly, so "Apple" and "apple" are two favourites.
        boolean added = words.add(word);
        if (!added) words.remove(word);
        // apply() writes in the background. A read on the same preferences object right after it
        // already sees the new set.
        prefs(context).edit().putStringSet(KEY_WORDS, words).apply();
        // setValue must be called on the main thread.
        favouriteWord.setValue(word);
        isFavouriteWord.setValue(added);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
