/*
 * Builds a list of other apps from the APPS table, leaving out any entry whose package
 * ProjectManager.isProject reports as this project. Tapping an entry opens its store page through
 * DeviceUtils.openGooglePlay.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.more_app;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/** The other apps of this code base; a tap opens the app's store page. */
public class MoreAppActivity extends BaseActivity {
    /**
     * Each row is {label, package name}; the package is shown under the label and also used to
     * open the store page.
     */
    static final String[][] APPS = {
            {"English Vietnamese Dictionary", "com.dranovo.englishvietnamesedictionary"},
            {"Dictionary Translator English", "com.ddict.dictionary.translator.english"},
            {"Learning English News", "com.dictionary.learningenglish.news.touchnews"},
            {"English Grammar", "com.english.grammar.nguphaptienganh"},
            {"IELTS Listening", "com.ielts.listening.ieltslistening.test"},
            {"IELTS Listening Practice", "com.practice.ielts.listening.test"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));

        List<String> labels = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String[] app : APPS) {
            // A skipped entry is left out of both lists at once, so a list position still maps to
            // the same app in labels and packages.
            if (ProjectManager.isProject(app[1])) continue;
            // The newline puts the package name on a second line of the simple list row.
            labels.add(app[0] + "\n" + app[1]);
            packages.add(app[1]);
        }
        ListView lv_more_app = findViewById(R.id.lv_more_app);
        lv_more_app.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        lv_more_app.setOnItemClickListener((parent, view, position, id) ->
                DeviceUtils.openGooglePlay(this, packages.get(position)));
    }
}
