package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;

import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.QuestionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the app's JSON assets. */
public class FileHelper {

    /** The questions of a JSON asset (an array of QuestionModel); an empty list if it can't be read. */
    public static List<QuestionModel> loadObjectListFromJson(Context context, String assetPath) {
        // The reader is closed on every path; the asset is read as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8)) {
            List<QuestionModel> list = new Gson().fromJson(reader, new TypeToken<List<QuestionModel>>() {}.getType());
            // Gson gives null for an empty asset, which falls through to the empty list.
            if (list != null) return list;
        } catch (Exception e) {
            // A missing asset or malformed JSON is logged, and the caller still gets a list.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
