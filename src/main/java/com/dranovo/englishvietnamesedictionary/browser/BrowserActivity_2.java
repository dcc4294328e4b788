/*
 * Lists three reading websites from constant arrays, each with the same website icon. Tapping an
 * entry opens its address in a new BrowserFragment in the browser frame. That fragment uses
 * MyWebViewClient and reports selected text, which opens a tap-to-translate sheet that is created
 * once and reused. Key presses go to the current browser fragment first, so it can handle them
 * before the activity does.
 */
package com.dranovo.englishvietnamesedictionary.browser;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.CaptionedImagesAdapter;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;

import java.util.Arrays;

/**
 * The smart web browser: a list of English reading sites; a chosen site opens in BrowserFragment,
 * where a tapped word opens the tap-to-translate sheet.
 */
public class BrowserActivity_2 extends BaseActivity {
    /**
     * NAMES, URLS, LANGUAGES and SHORT_DES are matched by index, so a site added to one must be
     * added to all four at the same position; the images array takes its size from NAMES.
     */
    static final String[] NAMES = {"BBC Learning English", "VOA Learning English", "Breaking News English"};
    static final String[] URLS = {"https://www.bbc.co.uk/learningenglish",
            "https://learningenglish.voanews.com", "https://breakingnewsenglish.com"};
    static final String[] LANGUAGES = {"English", "English", "English"};
    static final String[] SHORT_DES = {"Lessons, news and videos for learners",
            "News written for learners", "News lessons at seven levels"};

    BrowserFragment browserFragment;
    BottomSheetFragment mBottomSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_2);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));

        int[] images = new int[NAMES.length];
        Arrays.fill(images, R.drawable.ic_website);
        CaptionedImagesAdapter adapter = new CaptionedImagesAdapter(NAMES, images, URLS, LANGUAGES, SHORT_DES, R.layout.card_captioned_image);
        // The adapter reports a list position, which indexes URLS; for example, position 1 opens
        // the second address.
        adapter.setListener(position -> openWebsite(URLS[position]));
        RecyclerView rv_websites = findViewById(R.id.rv_websites);
        rv_websites.setLayoutManager(new LinearLayoutManager(this));
        rv_websites.setAdapter(adapter);
    }

    private void openWebsite(String url) {
        browserFragment = BrowserFragment.createInstance(url, "url");
        browserFragment.setMyWebViewClient(new MyWebViewClient());
        browserFragment.setOnTextSelectListener(text -> {
            if (mBottomSheetFragment == null) {
                mBottomSheetFragment = BottomSheetFragment.newInstance();
            }
            mBottomSheetFragment.setEnableFloatDict(true);
            // The selection is trimmed so that spaces around it don't reach the look-up.
            mBottomSheetFragment.showBottomSheetDialogFragment(getSupportFragmentManager(), text.trim());
        });
        // replace removes the previous browser fragment; browserFragment now refers to the new
        // one, and onKeyDown forwards keys to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_browser, browserFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed; otherwise the default handling runs, which for
        // Back can close the activity.
        if (browserFragment != null && browserFragment.onMyKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }
}
