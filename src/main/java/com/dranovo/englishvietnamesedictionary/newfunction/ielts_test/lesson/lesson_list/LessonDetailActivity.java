/*
 * Shows one IELTS lesson and opens a dictionary sheet for words the user picks in it. The lesson
 * comes from the static sItem, which the list screen sets before starting this activity; onCreate
 * fills the views only when it is non-null. Text selected in the web view, or a tap on the
 * translate icon, goes through searchWordByTouch. That method shows the BottomSheetFragment and
 * then asks showAdsPeriodically whether enough time has passed to start TranslatingActivity. Pro
 * users never reach that launch.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.lesson_list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.TranslatingActivity;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

import java.util.Locale;

public class LessonDetailActivity extends BaseActivity {
    /**
     * Delay in milliseconds before showAdsPeriodically may start TranslatingActivity. It is
     * static, so once raised to 120000 it stays at that value for later instances of this
     * activity.
     */
    static int ADS_INTERVAL = 25000;
    /**
     * Set by LessonItemRVFragment.switchFrag just before it starts this activity; it must be
     * non-null by onCreate for the views to be filled.
     */
    public static LessonModel sItem;
    private final static String TAG = "DUDU_" + LessonDetailActivity.class.getSimpleName();
    /**
     * Static, so the last word is remembered across instances: picking the same word on a later
     * lesson screen is also ignored. The non-empty starting value means an empty word never
     * matches it.
     */
    static String previousSelectedWord = "random text";
    /**
     * Set when the activity object is created, so the first interval is measured from opening the
     * screen.
     */
    long startTime = System.currentTimeMillis();
    long currentTime = System.currentTimeMillis();
    TextView tv_section, tv_main_topic, tv_title, tv_source;
    MyWebView wv_content;
    MyWebView.onTextSelectListener onTextSelectListener;
    ImageView iv_speaker, iv_translate;
    BottomSheetFragment mBottomSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_lesson_detail);
        // With edge-to-edge drawing the content would sit under the status and navigation bars, so
        // the root is padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        if (sItem != null) {
            initUI();
        }
        // Created here so text selection can open it at once; searchWordByTouch recreates it if it
        // is ever null.
        mBottomSheetFragment = BottomSheetFragment.newInstance();
        mBottomSheetFragment.setEnableFloatDict(true);

        if (MyApplication.isShowAds()) {
            loadNativeAds();
        }
    }

    public void initUI(){
        tv_section = findViewById(R.id.tv_section);
        tv_section.setText(sItem.getSection());

        tv_main_topic = findViewById(R.id.tv_main_topic);
        tv_main_topic.setText(sItem.getMain_topic());

        int lightColor = R.color.md_red_400;
        int primaryColor = R.color.md_red_400;

        lightColor = SpeakingRVActivity.COLOR_TIPS_LIGHT;
        primaryColor = SpeakingRVActivity.COLOR_TIPS_PRIMARY;

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(sItem.getTitle());

        tv_source = findViewById(R.id.tv_source);
        tv_source.setText(sItem.getSource());
        onTextSelectListener = new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String selectedText) {
                searchWordByTouch(selectedText);
            }
        };

        wv_content = findViewById(R.id.wv_content);
        wv_content.setOnTextSelectListener(onTextSelectListener);
        wv_content.setBackgroundColor(Color.TRANSPARENT);
        // The asset base URL lets relative paths in the lesson HTML resolve to files in the app's
        // assets.
        wv_content.loadDataWithBaseURL("file:///android_asset/", sItem.getContent(), "text/html", "utf-8", null);

        iv_speaker = findViewById(R.id.iv_speaker);
        iv_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.textToSpeech(Locale.UK, sItem.getTitle());

            }
        });


        iv_translate = findViewById(R.id.iv_translate);
        iv_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty word opens the sheet with no search term. Because empty is stored as
                // the non-empty marker, this button never matches previousSelectedWord and so
                // works on every press.
                searchWordByTouch("");

            }
        });
    }

    private void loadNativeAds() {
        try {
            FrameLayout frameLayout = findViewById(R.id.frame_native_ads);
            NativeAdsUtils.ENativeAdsType typeNativeAds = NativeAdsUtils.ENativeAdsType.NORMAL;
            NativeAdsUtils.getSharedInstance().showNativeAds(frameLayout, typeNativeAds);
        }catch (Exception e){

        }
    }

    /**
     * Opens the dictionary sheet for the given word. Selecting the same word twice in a row does
     * nothing. A non-null word is required, since trim() is called on it.
     */
    public void searchWordByTouch(String word) {
        // Compares trimmed text, so " cat" after "cat" is treated as a repeat and ignored.
        if (word.trim().equals(previousSelectedWord)) {
            return;
        }
        previousSelectedWord = word.trim();
        // Storing the marker instead of an empty string keeps a later empty call from being
        // treated as a repeat.
        if (previousSelectedWord.isEmpty()) {
            previousSelectedWord = "random text";
        }
        if (mBottomSheetFragment == null) {
            mBottomSheetFragment = BottomSheetFragment.newInstance();
        }
        // Skips showing when the sheet is already attached, which would otherwise add the same
        // fragment twice.
        if (!mBottomSheetFragment.isAdded()) {
            mBottomSheetFragment.showBottomSheetDialogFragment(getSupportFragmentManager(), word);
        }
        showAdsPeriodically();
    }

    private void showAdsPeriodically() {
        if (MyApplication.isProUser()) {
            return;
        }
        currentTime = System.currentTimeMillis();
        Log.d(TAG, "showAdsPeriodically() - ADS_INTERVAL: " + ADS_INTERVAL);
        Log.d(TAG, "showAdsPeriodically() - currentTime-startTime: " + (currentTime - startTime));
        // Example: a first lookup 30000 ms after opening passes (30000 > 25000), starts
        // TranslatingActivity and resets startTime; a lookup 70000 ms after that does not, since
        // the interval is now 120000.
        if (currentTime - startTime > ADS_INTERVAL) {
            startTime = currentTime;
            ADS_INTERVAL = 120000;
            startActivity(new Intent(LessonDetailActivity.this, TranslatingActivity.class));

        }
    }
}
