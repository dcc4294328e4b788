/*
 * Settings screen for the tap-to-translate dictionary: target language, pronouncing searched
 * words, offline mode, and an entry to an in-app browser. onCreate binds the views, loads each
 * saved value into its control, and wires listeners that write changes straight back to settings
 * storage. Offline mode and the browser are open only to pro users; other users get an upgrade
 * dialog instead. A sample web view demonstrates the feature by opening a bottom sheet for tapped
 * text. For three project IDs the title and benefit lines are replaced with Vietnamese text.
 */
package com.dranovo.englishvietnamesedictionary.dictionary;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.browser.BrowserActivity_2;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.utility.LanguageHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;
import com.dranovo.englishvietnamesedictionary.utility.html_util.MyWebViewUtil;

public class SmartDictSettingActivity extends BaseActivity {

    TextView tv_title_smart_dict, tv_benefit_1, tv_benefit_2, tv_benefit_3;
    LinearLayout ll_target_language, ll_smart_web_browser;
    TextView tv_target_language;
    Switch switch_pronounce, switch_offline_mode;
    BottomSheetFragment mBottomSheetFragment;
    SettingDdict settingDdict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_smart_dict_setting);
        changeStatusBarColor(R.color.colorPrimaryLight);

        // Pads the root by the system bar insets, because edge-to-edge lets content draw under the
        // status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Must come before the code below, which uses the view fields that initUI fills.
        initUI();

        settingDdict = new SettingDdict(this);
        tv_target_language.setText(String.format("%s", settingDdict.getLanguageFromSharedPref()));
        ll_target_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the label when the dialog is dismissed by reading the value back from
                // shared preferences, so it shows whatever the dialog saved, or the old value if
                // nothing changed.
                LanguageHelper.showLanguageSelectorDialog(SmartDictSettingActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        tv_target_language.setText(String.format("%s", settingDdict.getLanguageFromSharedPref()));
                    }
                });
            }
        });

        boolean is_smart_dict_pronounce_searched_word = MyAppSetting.getSmartDictIsPronounceSearchedWord();
        // Sets the state before attaching the listener, so loading the saved value does not write
        // it back.
        switch_pronounce.setChecked(is_smart_dict_pronounce_searched_word);
        switch_pronounce.setOnCheckedChangeListener((buttonView, isChecked) -> MyAppSetting.putSmartDictIsPronounceSearchedWord(isChecked));

        boolean is_smart_dict_offline_mode = MyAppSetting.getSmartDictIsOfflineMode();
        switch_offline_mode.setChecked(is_smart_dict_offline_mode);
        switch_offline_mode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only pro users have the new state saved; for others nothing is stored, an upgrade
            // dialog is shown and the switch is set back to its previous state.
            if (MyApplication.isProUser())
                MyAppSetting.putSmartDictIsOfflineMode(isChecked);
            else {
                DialogUtil.showProUpgradeDialog(SmartDictSettingActivity.this);
                switch_offline_mode.setChecked(!isChecked);
            }
        });

        ll_smart_web_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-pro users get the upgrade dialog instead of the browser.
                if (MyApplication.isProUser()) {
                    Intent intent = new Intent(getApplicationContext(), BrowserActivity_2.class);
                    startActivity(intent);
                } else {
                    DialogUtil.showProUpgradeDialog(SmartDictSettingActivity.this);
                }
            }
        });

        prepareExample();
        showUIByProject();
    }

    private void showUIByProject() {
        // Matches the running app against three project IDs; for any other project the layout's
        // own texts stay.
        if (ProjectManager.isProject("com.dictionary.learningenglish.news.touchnews")
                || ProjectManager.isProject("com.dranovo.englishvietnamesedictionary")
                || ProjectManager.isProject("com.english.grammar.nguphaptienganh")) {
            tv_title_smart_dict.setText("Từ Điển Thông Minh");
            tv_benefit_1.setText("Chạm để dịch trong các đoạn văn");
            tv_benefit_2.setText("Chạm để dịch ở Từ Điển Chính");
            tv_benefit_3.setText("Chạm để dịch trên trình duyệt Web");
        }

    }

    private void initUI() {
        tv_title_smart_dict = findViewById(R.id.tv_title_smart_dict);
        tv_benefit_1 = findViewById(R.id.tv_benefit_1);
        tv_benefit_2 = findViewById(R.id.tv_benefit_2);
        tv_benefit_3 = findViewById(R.id.tv_benefit_3);
        ll_target_language = (LinearLayout) findViewById(R.id.ll_target_language);
        tv_target_language = (TextView) findViewById(R.id.tv_target_language);
        switch_pronounce = (Switch) findViewById(R.id.switch_pronounce);
        switch_offline_mode = (Switch) findViewById(R.id.switch_offline_mode);
        ll_smart_web_browser = findViewById(R.id.ll_smart_web_browser);
    }

    private void prepareExample() {
        MyWebView.onTextSelectListener listener = new MyWebView.onTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                // Creates the bottom sheet on the first tap and reuses it for later taps.
                if (mBottomSheetFragment == null) {
                    mBottomSheetFragment = BottomSheetFragment.newInstance();
                }
                mBottomSheetFragment.setEnableFloatDict(true);
                mBottomSheetFragment.showBottomSheetDialogFragment(getSupportFragmentManager(), text.trim());
            }
        };

        MyWebView mwv_example = findViewById(R.id.mwv_example);
        // The transparent background lets the activity's background show behind the sample text.
        mwv_example.setBackgroundColor(Color.TRANSPARENT);
        mwv_example.setOnTextSelectListener(listener);

        String txt = "This is an example of text." +
                " Tap any words here to translate using Smart Dictionary";

        MyWebViewUtil.loadData(mwv_example, txt, true);
    }
}
