/*
 * Covers the Smart Dictionary settings screen, reached through MainScreen and its settings screen:
 * saving the target language and the pronounce switch, gating of offline mode and the smart web
 * browser for free users, and for a PRO user the browser loading a site and turning a tapped word
 * into a bottom sheet. setUp starts a content server, points the app at it and resets the two
 * stored switches; openSmartDict walks the screens and can buy PRO first. Dialogs are observed
 * through ShadowDialog, and the browser's page events and script calls are triggered by hand on
 * the WebView's shadow.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.browser.BrowserActivity_2;
import com.dranovo.englishvietnamesedictionary.browser.MyWebViewClient;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.SmartDictSettingActivity;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.setting.SettingActivity;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;


import server.ContentServer;

/** The Smart Dictionary settings that the settings screen opens, and its smart web browser. */
@RunWith(RobolectricTestRunner.class)
public class SmartDictTest {
    /**
     * Started in setUp and stopped in tearDown, one per test.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // MainScreen's first page loads from the content server: the local stand-in serves it.
        server = ContentServer.start();
        // Set before openSmartDict builds MainScreen, which loads its first page from this server.
        ServerSettings.pointAt(server.baseUrl());
        // The settings live in a process-wide singleton: every test starts with both switches off.
        MyAppSetting.putSmartDictIsOfflineMode(false);
        MyAppSetting.putSmartDictIsPronounceSearchedWord(false);
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp and also runs after a failing test.
        server.stop();
    }

    /**
     * With pro true, the purchase happens after MainScreen is up but before the settings screens
     * are created, so the Smart Dictionary screen starts with the PRO state.
     */
    private static SmartDictSettingActivity openSmartDict(boolean pro) {
        MainScreen main = AppStart.toMainScreen();
        if (pro) {
            AppStart.buyPro();
        }
        main.findViewById(R.id.ib_setting).performClick();
        SettingActivity settings = AppStart.next(main, SettingActivity.class);
        settings.findViewById(R.id.btn_change_language).performClick();
        return AppStart.next(settings, SmartDictSettingActivity.class);
    }

    @Test
    public void languageAndPronounceAreSaved() {
        SmartDictSettingActivity smart = openSmartDict(false);
        smart.findViewById(R.id.ll_target_language).performClick();
        // The language picker opens as an AlertDialog, and it is the latest dialog shown at this
        // point.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // The label is read from the adapter rather than written out, so the check holds whatever
        // order the language list has; index 3 is simply the fourth entry.
        String chosen = (String) languages.getAdapter().getItem(3);
        languages.performItemClick(null, 3, 3);
        // Idling lets the dialog's choice reach both the shared preference and the label on
        // screen.
        AppStart.idle();
        assertEquals(chosen, new SettingDdict(smart).getLanguageFromSharedPref());
        assertEquals(chosen, ((TextView) smart.findViewById(R.id.tv_target_language)).getText().toString());

        smart.findViewById(R.id.switch_pronounce).performClick();
        // A single click on the switch stores the value in MyAppSetting straight away.
        assertTrue(MyAppSetting.getSmartDictIsPronounceSearchedWord());
    }

    @Test
    public void freeUserOfflineSwitchFlipsBackWithTheUpgradeDialog() {
        SmartDictSettingActivity smart = openSmartDict(false);
        // Dialogs shown earlier during start-up are counted first, so the checks below see exactly
        // the ones opened here.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Switch offline = smart.findViewById(R.id.switch_offline_mode);
        offline.performClick();
        // For a free user the click is undone: the switch reads unchecked again, offline mode
        // stays stored as false, and one upgrade dialog opens.
        assertFalse(offline.isChecked());
        assertFalse(MyAppSetting.getSmartDictIsOfflineMode());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());

        // The browser row is gated the same way: a second dialog appears and no activity is
        // started.
        smart.findViewById(R.id.ll_smart_web_browser).performClick();
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        assertEquals(null, shadowOf(smart).getNextStartedActivity());
    }

    @Test
    public void proUserBrowserLoadsASiteAndKeepsTapToTranslate() {
        SmartDictSettingActivity smart = openSmartDict(true);
        Switch offline = smart.findViewById(R.id.switch_offline_mode);
        offline.performClick();
        // A PRO user's click sticks on screen and in the stored setting.
        assertTrue(offline.isChecked() && MyAppSetting.getSmartDictIsOfflineMode());

        smart.findViewById(R.id.ll_smart_web_browser).performClick();
        BrowserActivity_2 browser = AppStart.next(smart, BrowserActivity_2.class);
        RecyclerView sites = browser.findViewById(R.id.rv_websites);
        // Idling lets the site list's adapter bind its rows, so position 0 has a view holder to
        // click.
        AppStart.idle();
        sites.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle();

        MyWebView page = browser.findViewById(R.id.wv_main);
        ShadowWebView shadow = shadowOf(page);
        // The first site in the list is what the click loads.
        assertEquals("https://www.bbc.co.uk/learningenglish", shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient() instanceof MyWebViewClient);
        // The WebView loads nothing by itself under Robolectric, so page completion is delivered
        // to the client by hand; the client then loads a javascript: URL into the page.
        shadow.getWebViewClient().onPageFinished(page, "https://www.bbc.co.uk/learningenglish");
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));

        ((MyWebView.WebAppInterface) shadow.getJavascriptInterface("js")).callback("reading");
        // The js interface callback stands for a word tapped in the page; after idling, the
        // browser shows a BottomSheetFragment for it.
        AppStart.idle();
        assertTrue(browser.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomSheetFragment));
    }
}
