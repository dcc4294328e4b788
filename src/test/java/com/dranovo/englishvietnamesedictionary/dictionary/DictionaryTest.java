/*
 * Covers dictionary look-up on several screens: the word of the day on MainScreen's dictionary
 * page, LookUpActivity's article view and favourites, the Smart Dictionary example text whose
 * tapped words open a meaning sheet, the no-connection and offline paths, and the translating
 * screen closing itself. start waits until MyApplication has found the offline dictionaries,
 * search types a query and waits out the typing pause, and the article helpers reach through the
 * look-up fragment's child manager to the article WebView and read the HTML it last loaded. tap,
 * sheet and meaning call MyWebView's js interface directly and read the resulting
 * BottomSheetFragment's meaning text.
 */
package com.dranovo.englishvietnamesedictionary.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cpu.stress.aadr2_android_studio.aard2._1_ArticleFragment;
import com.dranovo.englishvietnamesedictionary.AppStart;
import com.dranovo.englishvietnamesedictionary.FavouriteActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.InternetRequireFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;
import com.dranovo.englishvietnamesedictionary.dictionary.viewmodel.LookUpViewModel;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;
import com.dranovo.englishvietnamesedictionary.setting.SettingActivity;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * No content server is started here; each test reaches the app through start() or builds its
 * activity directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /** MainScreen with the offline dictionaries found (the splash starts discovery). */
    private static MainScreen start() {
        // The splash begins dictionary discovery in the background, so MainScreen can be up while
        // the list is still empty.
        MainScreen main = AppStart.toMainScreen();
        AppStart.waitFor(() -> MyApplication.self().dictionaries.size() > 0);
        return main;
    }

    /** Types the word and presses search; the look-up runs once typing pauses. */
    private static void search(LookUpActivity lookUp, String word) throws InterruptedException {
        ((SearchView) lookUp.findViewById(R.id.sv_look_up)).setQuery(word, true);
        // The sleep spends real time after submitting, because the typing pause is not something
        // that idling the looper alone lets pass; callers then poll with waitFor rather than
        // expecting the article at once.
        Thread.sleep(300);
    }

    private static WebView article(LookUpActivity lookUp) {
        // The look-up fragment in frame_dictionary has to exist; the article inside its
        // frame_slob_dict may not yet, and then null is returned.
        Fragment slob = lookUp.getSupportFragmentManager().findFragmentById(R.id.frame_dictionary);
        Fragment article = slob.getChildFragmentManager().findFragmentById(R.id.frame_slob_dict);
        return article == null ? null : (WebView) article.getView();
    }

    private static String articleHtml(LookUpActivity lookUp) {
        WebView webView = article(lookUp);
        // Gives an empty string when there is no article, so contains checks inside waitFor just
        // stay false until one loads.
        return webView == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void dictionaryPageOpensLookUpThatShowsArticlesAndKeepsFavourites() throws Exception {
        MainScreen main = start();
        main.gotoDictionaryScreen();
        AppStart.idle();
        String wordOfTheDay = ((TextView) main.findViewById(R.id.tv_word)).getText().toString();
        // Idling after the switch lets the dictionary page bind its word of the day, which must
        // not be blank.
        assertFalse(wordOfTheDay.isEmpty());

        main.findViewById(R.id.tv_google_image_search).performClick();
        Intent imageSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, imageSearch.getAction());
        // The image search intent carries the word of the day as its q query parameter.
        assertEquals(wordOfTheDay, imageSearch.getData().getQueryParameter("q"));

        main.findViewById(R.id.ll_root).performClick();
        // Tapping the card opens LookUpActivity with the word already in the search box, and its
        // article is rendered with the word as its h2 heading.
        LookUpActivity lookUp = AppStart.next(main, LookUpActivity.class);
        assertEquals(wordOfTheDay, ((SearchView) lookUp.findViewById(R.id.sv_look_up)).getQuery().toString());
        AppStart.waitFor(() -> articleHtml(lookUp).contains("<h2>" + wordOfTheDay + "</h2>"));

        search(lookUp, "Water");
        // Searching Water loads an article whose HTML contains its Vietnamese meaning.
        AppStart.waitFor(() -> articleHtml(lookUp).contains("nước"));

        // A word the offline dictionary lacks shows no other article.
        search(lookUp, "qwertyuiop");
        // Waiting for the stored query shows the search was taken in; the three seconds of looper
        // time that follow let any delayed reload run.
        AppStart.waitFor(() -> MyApplication.self().getLookupQuery().equals("qwertyuiop"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The previous article is still shown, so an unknown word does not replace or clear it.
        assertTrue(articleHtml(lookUp).contains("nước"));

        // Selecting a word in the article looks it up.
        _1_ArticleFragment.SelectionBridge bridge = (_1_ArticleFragment.SelectionBridge)
                shadowOf(article(lookUp)).getJavascriptInterface("slobSelection");
        // The selection arrives with spaces around it; the search box then shows book with them
        // removed, and the article shows its meaning.
        bridge.onTextSelected(" book ");
        AppStart.idle();
        // The same real-time pause as in search lets the look-up triggered by the selection run.
        Thread.sleep(300);
        AppStart.waitFor(() -> articleHtml(lookUp).contains("quyển sách"));
        assertEquals("book", ((SearchView) lookUp.findViewById(R.id.sv_look_up)).getQuery().toString());

        lookUp.findViewById(R.id.btn_favourite).performClick();
        AppStart.idle();
        assertEquals("book", ((TextView) lookUp.findViewById(R.id.tv_word)).getText().toString());
        assertEquals("is added to Favourite List", ((TextView) lookUp.findViewById(R.id.tv_message)).getText().toString());
        // The favourite button toggles: the first click adds book, the second removes it, and the
        // third adds it back.
        lookUp.findViewById(R.id.btn_favourite).performClick();
        AppStart.idle();
        assertEquals("is removed from Favourite List", ((TextView) lookUp.findViewById(R.id.tv_message)).getText().toString());
        lookUp.findViewById(R.id.btn_favourite).performClick();
        AppStart.idle();

        lookUp.findViewById(R.id.btn_open_favourite_list).performClick();
        FavouriteActivity favourites = AppStart.next(lookUp, FavouriteActivity.class);
        ListView list = favourites.findViewById(R.id.lv_favourite);
        // After the three toggles, book is in the list exactly once.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("book", list.getAdapter().getItem(0));
    }

    @Test
    public void emptyQueryLooksNothingUpAndKeepsNoFavourite() throws Exception {
        start();
        // Opened without a word, as the vocabulary list's dictionary icon does.
        LookUpActivity lookUp = Robolectric.buildActivity(LookUpActivity.class).setup().get();
        // A query of only spaces is treated as empty: after three seconds of looper time there is
        // no article fragment, the message view was never shown, and nothing was saved as a
        // favourite.
        search(lookUp, "   ");
        lookUp.findViewById(R.id.btn_favourite).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(article(lookUp));
        assertNull(lookUp.findViewById(R.id.tv_message));
        assertTrue(LookUpViewModel.getFavouriteWords(lookUp).isEmpty());
    }

    /** The Smart Dictionary settings' example text, tapped: its MyWebView's JS callback opens the sheet. */
    private static BottomSheetFragment tap(SmartDictSettingActivity smartDict, String word) {
        MyWebView webView = smartDict.findViewById(R.id.mwv_example);
        ((MyWebView.WebAppInterface) shadowOf(webView).getJavascriptInterface("js")).callback(word);
        // The sheet is looked up again on each poll because it is created asynchronously, and its
        // dialog and meaning text only exist once it has been shown and filled.
        AppStart.waitFor(() -> sheet(smartDict) != null && sheet(smartDict).getDialog() != null
                && ((TextView) sheet(smartDict).getDialog().findViewById(R.id.tv_meaning)).length() > 0);
        return sheet(smartDict);
    }

    private static BottomSheetFragment sheet(SmartDictSettingActivity smartDict) {
        // Only the activity's own manager is searched; if no sheet is there yet, null is returned.
        for (Fragment f : smartDict.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetFragment) return (BottomSheetFragment) f;
        return null;
    }

    private static String meaning(BottomSheetFragment sheet) {
        // The meaning view sits in the sheet's dialog, so the sheet has to be showing for this to
        // work.
        return ((TextView) sheet.getDialog().findViewById(R.id.tv_meaning)).getText().toString();
    }

    private static SmartDictSettingActivity openSmartDict() {
        // Waits for the offline dictionaries first, so the look-ups that follow can be served.
        MainScreen main = start();
        main.findViewById(R.id.ib_setting).performClick();
        SettingActivity setting = AppStart.next(main, SettingActivity.class);
        setting.findViewById(R.id.btn_change_language).performClick();
        return AppStart.next(setting, SmartDictSettingActivity.class);
    }

    @Test
    public void tappedWordIsTranslatedIntoTheChosenLanguageAndPronounced() {
        SmartDictSettingActivity smartDict = openSmartDict();
        BottomSheetFragment sheet = tap(smartDict, "hello");
        // dismissNow removes each sheet at once, so the next tap creates a new one and sheet()
        // cannot return a stale sheet.
        assertEquals("xin chào", meaning(sheet));
        sheet.dismissNow();

        sheet = tap(smartDict, "qwertyuiop");
        // An unknown word still opens the sheet, with a message that quotes the word.
        assertEquals("No meaning found for \"qwertyuiop\"", meaning(sheet));
        sheet.dismissNow();

        new SettingDdict(smartDict).putLanguageToSharedPref("French");
        MyAppSetting.putSmartDictIsPronounceSearchedWord(true);
        // With French chosen and pronunciation on, Water with a trailing space is translated to
        // eau and spoken without the space.
        sheet = tap(smartDict, "Water ");
        assertEquals("eau", meaning(sheet));
        // The shared TextToSpeech is read through reflection from DeviceUtils' static field; if
        // nothing has been spoken yet, the test fires its init listener with SUCCESS, after which
        // the word is expected to have been spoken.
        TextToSpeech tts = ReflectionHelpers.getStaticField(DeviceUtils.class, "textToSpeech");
        if (shadowOf(tts).getLastSpokenText() == null) shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Water", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void withoutConnectionFreeUsersAreAskedForItAndProOfflineModeUsesTheOfflineDictionary() {
        SmartDictSettingActivity smartDict = openSmartDict();
        ConnectivityManager cm = (ConnectivityManager) smartDict.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        MyWebView webView = smartDict.findViewById(R.id.mwv_example);
        ((MyWebView.WebAppInterface) shadowOf(webView).getJavascriptInterface("js")).callback("book");
        AppStart.waitFor(() -> smartDict.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof InternetRequireFragment));
        // For a free user with no connection, the sheet opens with an empty meaning and
        // InternetRequireFragment asks for a connection.
        assertEquals("", meaning(sheet(smartDict)));
        InternetRequireFragment notice = (InternetRequireFragment) smartDict.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InternetRequireFragment).findFirst().get();
        // The notice's positive button opens the wireless settings screen.
        notice.getView().findViewById(R.id.tv_positive).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(smartDict).getNextStartedActivity().getAction());
        sheet(smartDict).dismissNow();

        AppStart.buyPro();
        // With PRO bought and offline mode on, and the network still absent, the meaning of
        // bookshop comes from the offline dictionary.
        MyAppSetting.putSmartDictIsOfflineMode(true);
        BottomSheetFragment sheet = tap(smartDict, "bookshop");
        assertTrue(meaning(sheet).contains("hiệu sách"));
    }

    @Test
    public void translatingScreenClosesWhenItsAdIsDone() {
        start();
        // Built directly once the dictionaries are ready; right after setup the screen is still
        // open.
        TranslatingActivity translating = Robolectric.buildActivity(TranslatingActivity.class).setup().get();
        assertFalse(translating.isFinishing());
        // One second of looper time is enough for the screen's ad step to finish, after which it
        // closes itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(translating.isFinishing());
    }
}
