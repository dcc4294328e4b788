/*
 * Each test drives the real app under Robolectric from MainScreen into the settings screen and the
 * screens and sheets it opens, then checks tier text, the purchase result, outgoing mail and store
 * intents, the notification permission path, the rating sheet, the list of other apps and the
 * PRO-content sheets. setUp starts a content server and writes its base URL into the app's server
 * properties before any screen is built, and tearDown stops it. Navigation goes through AppStart,
 * whose next call is used to get the activity that a click has just started. Two helpers serve the
 * tests: sheet finds a shown DialogFragment by class after idling, and mailIn unwraps a chooser
 * intent to the send intent inside it.
 */
package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.NoVideoAdsFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.ProContentFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.RequestPostNotiPermisionFragment;
import com.dranovo.englishvietnamesedictionary.inapp_purchase.PROVersionActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.more_app.MoreAppBriefActivity;
import com.dranovo.englishvietnamesedictionary.setting.NotiSettingActivity;
import com.dranovo.englishvietnamesedictionary.setting.SettingActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.InAppPurchasePref;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** MainScreen's settings screen and each of its entries, the PRO offer and the app's small sheets. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set in setUp and stopped in tearDown, so each test gets its own server instance.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // MainScreen's first page loads from the content server: the local stand-in serves it.
        server = ContentServer.start();
        // The URL goes into process-wide system properties, so it stays in force until the next
        // setUp overwrites it with that test's server.
        ServerSettings.pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp; a test that throws still reaches this, because JUnit runs
        // @After methods after a failing test.
        server.stop();
    }

    /**
     * The click starts SettingActivity from MainScreen, and AppStart.next hands back that new
     * activity so the caller can click its rows.
     */
    private static SettingActivity openSettings(MainScreen main) {
        main.findViewById(R.id.ib_setting).performClick();
        return AppStart.next(main, SettingActivity.class);
    }

    private static <T extends DialogFragment> T sheet(FragmentActivity activity, Class<T> type) {
        // DialogFragment.show commits its transaction asynchronously, so the fragment is not in
        // the manager until pending main-thread work runs; idling first makes a just-shown sheet
        // findable.
        AppStart.idle();
        // Only the activity's own manager is searched, not child managers, and the first match in
        // the manager's order wins.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Failing with the class name makes a missing sheet readable in the test report instead of
        // surfacing as a null pointer later.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static Intent mailIn(Intent chooser) {
        // Feedback is sent through a chooser, so the real mail intent sits inside it under
        // EXTRA_INTENT and has to be unwrapped before its extras can be read.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    @Test
    public void mainScreenAsksForTheNotificationPermissionAndSwitchesToTheDictionary() {
        MainScreen main = AppStart.toMainScreen();
        // The permission sheet appears on its own once MainScreen opens; the test only has to find
        // it.
        RequestPostNotiPermisionFragment ask = sheet(main, RequestPostNotiPermisionFragment.class);
        ask.getView().findViewById(R.id.tv_positive).performClick();
        // Reads the first entry of the most recent permission request recorded by the activity's
        // shadow, so the positive button must lead to a runtime request for notifications.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        main.gotoDictionaryScreen();
        // Idling commits the fragment swap, so the selected bottom-navigation item and the
        // fragment in frame_container can be checked right after.
        AppStart.idle();
        assertEquals(R.id.nav_dictionary, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    @Test
    public void freeUserUpgradeEndsUnpaid() {
        SettingActivity settings = openSettings(AppStart.toMainScreen());
        // Nothing has been bought in this test, so the settings screen shows the free tier label.
        assertEquals("FREE user", ((TextView) settings.findViewById(R.id.tv_version_type)).getText().toString());
        settings.findViewById(R.id.tv_upgrade).performClick();
        PROVersionActivity pro = AppStart.next(settings, PROVersionActivity.class);
        assertEquals("FREE user", ((TextView) pro.findViewById(R.id.tv_version_type)).getText().toString());

        pro.findViewById(R.id.btn_pro).performClick();
        // The purchase flow completes without payment: the result text names the product as not
        // paid.
        assertTrue(((TextView) pro.findViewById(R.id.tv_purchase_result)).getText().toString().contains("ddict_en_en_pro was not paid"));
        assertEquals("FREE user", ((TextView) pro.findViewById(R.id.tv_version_type)).getText().toString());
        // Checks the stored preference and the in-memory flag separately, so neither one may turn
        // to PRO after an unpaid purchase.
        assertFalse(new InAppPurchasePref(pro).getProPurchased());
        assertFalse(MyApplication.isProUser());
    }

    @Test
    public void proUserSeesThePremiumTierAndNoUpgrade() {
        MainScreen main = AppStart.toMainScreen();
        // Buying before opening settings means SettingActivity is created after the purchase, so
        // its views are built from the PRO state.
        AppStart.buyPro();
        SettingActivity settings = openSettings(main);
        assertEquals("PREMIUM user", ((TextView) settings.findViewById(R.id.tv_version_type)).getText().toString());
        // Both the upgrade text and its whole row are hidden for a PRO user, not just emptied.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_upgrade).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_upgrade).getVisibility());
    }

    @Test
    public void feedbackMailCarriesTheVersionAndTier() {
        SettingActivity settings = openSettings(AppStart.toMainScreen());
        settings.findViewById(R.id.btn_send_feedback).performClick();
        // The chooser is taken from the settings activity's shadow, because the feedback button
        // starts it from there.
        Intent mail = mailIn(shadowOf(settings).getNextStartedActivity());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the body as the assertion message prints the whole mail text when either part is
        // missing.
        assertTrue(body, body.contains("[Version 3.2]") && body.contains("[FREE user]"));
        // Only the first recipient in EXTRA_EMAIL is checked.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void checkForUpdateOpensTheStorePage() {
        SettingActivity settings = openSettings(AppStart.toMainScreen());
        settings.findViewById(R.id.btn_check_udpate).performClick();
        // The update check opens the store details page of the package named in the URL.
        assertEquals("market://details?id=com.ddict.dictionary.translator.english",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationPermissionOpensTheAppSettings() {
        SettingActivity settings = openSettings(AppStart.toMainScreen());
        settings.findViewById(R.id.ll_noti_permission).performClick();
        NotiSettingActivity noti = AppStart.next(settings, NotiSettingActivity.class);
        // NotiSettingActivity shows this prompt while the notification permission has not been
        // granted in the test environment.
        assertEquals("Please grant permission", ((TextView) noti.findViewById(R.id.tv_permision_infor)).getText().toString());
        noti.findViewById(R.id.frame_allow).performClick();
        // The start is read from the application's shadow rather than from noti's, so the test
        // expects the settings intent to go out through the application context.
        Intent details = shadowOf(MyApplication.self()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data URI names this app's own package, so the system opens its details page.
        assertEquals("package:" + noti.getPackageName(), details.getDataString());
    }

    @Test
    public void rateWithFiveStarsOpensTheStoreAndFewerSendsFeedback() {
        SettingActivity settings = openSettings(AppStart.toMainScreen());
        settings.findViewById(R.id.ll_rate_app).performClick();
        // The rating sheet is a RateAppFragment shown by the settings activity, found through the
        // shared sheet helper.
        View rate = sheet(settings, com.dranovo.englishvietnamesedictionary.MainScreen.RateAppFragment.class).getView();
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(5);
        // At five stars the feedback button is hidden and only the agree button leads on, to the
        // store page.
        assertEquals(View.GONE, rate.findViewById(R.id.btn_send_feedback).getVisibility());
        rate.findViewById(R.id.btn_rate_app_agree).performClick();
        assertEquals("market://details?id=com.ddict.dictionary.translator.english",
                shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.ll_rate_app).performClick();
        // The row is tapped again to show a fresh sheet for the low-rating case.
        rate = sheet(settings, com.dranovo.englishvietnamesedictionary.MainScreen.RateAppFragment.class).getView();
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(3);
        // At three stars the roles swap: the agree button is hidden and feedback is offered
        // instead.
        assertEquals(View.GONE, rate.findViewById(R.id.btn_rate_app_agree).getVisibility());
        rate.findViewById(R.id.btn_send_feedback).performClick();
        // The rating goes into the mail as a float, so setRating(3) appears as 3.0 out of 5; the
        // free user is reported as the normal account level.
        String body = mailIn(shadowOf(settings).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("App Rate: 3.0/5") && body.contains("Account level: Normal"));
    }

    @Test
    public void moreAppsListsTheOtherAppsAndOpensTheirStorePage() {
        SettingActivity settings = openSettings(AppStart.toMainScreen());
        settings.findViewById(R.id.ll_more_app).performClick();
        MoreAppBriefActivity more = AppStart.next(settings, MoreAppBriefActivity.class);
        ListView list = more.findViewById(R.id.lv_more_app);
        // The list has exactly five entries, and the loop checks that none of them ends with this
        // app's own package name.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertFalse(list.getAdapter().getItem(i).toString().endsWith(more.getPackageName()));
        }
        // The click passes a null view, so the list's item handler has to work from the position
        // alone.
        list.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.dranovo.englishvietnamesedictionary",
                shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void proContentOffersTheUpgradeOrAVideoThatCannotLoad() {
        MainScreen main = AppStart.toMainScreen();
        // A one-element array lets the anonymous listener record the reward, since the inner class
        // can only capture effectively final locals.
        boolean[] rewarded = {false};
        // The sheet is shown directly on MainScreen with a listener, rather than reached through
        // any screen.
        new ProContentFragment(new RewardedAdsUtils.OnRewardActionListener() {
            @Override
            public void onRewardedAdClosed() {
            }

            @Override
            public void onUserEarnedReward() {
                rewarded[0] = true;
            }
        }).show(main.getSupportFragmentManager(), "ProContentFragment");
        // The negative button asks for a rewarded video; none can load here, so NoVideoAdsFragment
        // is shown instead and the reward callback never runs.
        sheet(main, ProContentFragment.class).getView().findViewById(R.id.tv_negative).performClick();
        sheet(main, NoVideoAdsFragment.class);
        assertFalse(rewarded[0]);

        // A null listener is enough for the positive path, which only has to open the PRO purchase
        // screen.
        new ProContentFragment(null).show(main.getSupportFragmentManager(), "ProContentFragment");
        sheet(main, ProContentFragment.class).getView().findViewById(R.id.tv_positive).performClick();
        AppStart.next(main, PROVersionActivity.class);
    }

    @Test
    public void sheetsComeBackWhenTheScreenIsRebuilt() {
        MainScreen main = AppStart.toMainScreen();
        // The permission sheet is confirmed on screen before the rebuild, so its reappearance
        // afterwards comes from restored state.
        sheet(main, RequestPostNotiPermisionFragment.class);
        new ProContentFragment(null).show(main.getSupportFragmentManager(), "ProContentFragment");
        // AppStart.restored returns a rebuilt MainScreen, on which both sheets are expected to
        // come back.
        MainScreen again = AppStart.restored(main);
        sheet(again, RequestPostNotiPermisionFragment.class);
        // After the rebuild, the restored ProContentFragment's positive button still opens the PRO
        // screen.
        sheet(again, ProContentFragment.class).getView().findViewById(R.id.tv_positive).performClick();
        AppStart.next(again, PROVersionActivity.class);
    }
}
