/*
 * Passes the Intent's HTML to a BrowserFragment placed with replace into frame_web_view, and
 * routes each text selection from it to one BottomSheetFragment with its float dictionary enabled.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.grammar;

import android.os.Bundle;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.browser.BrowserFragment;
import com.dranovo.englishvietnamesedictionary.browser.MyWebViewClient;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;

/** Shows the HTML of extra "KEY_CONTENT"; a tapped word opens the tap-to-translate sheet. */
public class WebViewActivity extends BaseActivity {
    public static final String KEY_CONTENT = "KEY_CONTENT";
    /**
     * Created on the first selection and reused for later ones.
     */
    private BottomSheetFragment mBottomSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main_layout));
        BrowserFragment browserFragment = BrowserFragment.createInstance(getIntent().getStringExtra(KEY_CONTENT), "text");
        browserFragment.setMyWebViewClient(new MyWebViewClient());
        browserFragment.setOnTextSelectListener(text -> {
            if (mBottomSheetFragment == null) mBottomSheetFragment = BottomSheetFragment.newInstance();
            mBottomSheetFragment.setEnableFloatDict(true);
            // Skipped while the sheet is already added, so a selection made while it is open
            // starts no second sheet; the text is trimmed of surrounding whitespace.
            if (!mBottomSheetFragment.isAdded())
                mBottomSheetFragment.showBottomSheetDialogFragment(getSupportFragmentManager(), text.trim());
        });
        // replace removes any fragment already in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_web_view, browserFragment).commit();
    }
}
