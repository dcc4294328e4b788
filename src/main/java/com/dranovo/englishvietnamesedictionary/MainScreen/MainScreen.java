/*
 * Runs the home screen. onCreate wires the settings button, sends each bottom-navigation selection
 * through showPage and createPage, and on a fresh start shows the page already selected.
 * createPage maps a menu id to a new page fragment, and showPage swaps it into the container. On
 * Android 13 and later, when notifications are not yet allowed, a bottom sheet explains the
 * request before the system prompt appears.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main activity: a page for each feature, switched by the bottom navigation, and the
 * settings button.
 */
public class MainScreen extends BaseActivity {
    private static final int REQUEST_POST_NOTIFICATIONS = 1002;
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));

        findViewById(R.id.ib_setting).setOnClickListener(v ->
                startActivity(new Intent(this, com.dranovo.englishvietnamesedictionary.setting.SettingActivity.class)));

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(item -> showPage(item.getItemId()));
        // This runs only on a fresh start; after recreation, the fragment manager restores the
        // page that was showing.
        if (savedInstanceState == null) showPage(bottomNavigation.getSelectedItemId());

        askNotificationPermission();
    }

    private boolean showPage(int itemId) {
        Fragment page = createPage(itemId);
        // Returning false tells the bottom navigation not to select an item that has no page, so
        // the highlighted tab and the shown page stay in step.
        if (page == null) return false;
        // Each selection builds a new fragment, so a page's state is not kept when the user leaves
        // it and comes back.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, page).commit();
        return true;
    }

    private Fragment createPage(int itemId) {
        if (itemId == R.id.nav_ielts_listening) return new com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.IeltsListeningFragment();
        if (itemId == R.id.nav_ielts_hub) return new com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub.IeltsTestHomeFragment();
        if (itemId == R.id.nav_conversation) return new com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.category.CategoryListFragment();
        if (itemId == R.id.nav_dictionary) return new com.dranovo.englishvietnamesedictionary.dictionary.WordOfTheDayFragment();
        return null;
    }

    /** Switches to the dictionary page. */
    public void gotoDictionaryScreen() {
        // Setting the selected id triggers the item-selected listener, so the dictionary page is
        // shown through showPage, just as a tap would show it.
        bottomNavigation.setSelectedItemId(R.id.nav_dictionary);
    }

    /** On Android 13+ the notification permission is explained first, then asked for. */
    private void askNotificationPermission() {
        // Below Android 13, notifications need no runtime permission. When the permission is
        // already granted, there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        new RequestPostNotiPermisionFragment(new RequestPostNotiPermisionFragment.IButtonClickListener() {
            @Override
            public void onPositiveClick() {
                // The request code REQUEST_POST_NOTIFICATIONS identifies this request in the
                // permission-result callback.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
            }

            @Override
            public void onNegativeClick() {
            }
        }).show(getSupportFragmentManager(), "RequestPostNotiPermisionFragment");
    }
}
