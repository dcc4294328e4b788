/*
 * Gives the app's screens a shared set of window helpers: hiding the system bars, recolouring
 * them, and laying content edge to edge with padding taken from the system-bar insets. Each of the
 * two setup methods pairs setupWindowInsets, padding top and bottom, with setLightBars, so a
 * subclass makes one call that matches its background. The four ad hooks are empty here, so a
 * subclass overrides only the ones it needs.
 */
package com.dranovo.englishvietnamesedictionary;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Base of the app's screens: window helpers, and the app-open-ad hooks that AppOpenManager calls
 * on the activity in the foreground.
 */
public class BaseActivity extends AppCompatActivity {

    public void hideSystemUI() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // With this behaviour, a swipe from the screen edge shows the hidden bars for a moment,
        // and then they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public void hideNavigationBar() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
    }

    public void changeStatusBarColor(int colorRes) {
        // colorRes is a colour resource id, not a colour value; ContextCompat resolves it to the
        // actual colour.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void changeNavigationBarColor(int colorRes) {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** Dark bar icons are for light backgrounds, light icons for dark ones. */
    public void setupWindowInsetsDarkSystemBar(View root) {
        setupWindowInsets(root, true, true);
        setLightBars(false);
    }

    public void setupWindowInsetsLightSystemBar(View root) {
        setupWindowInsets(root, true, true);
        setLightBars(true);
    }

    /** Draws edge to edge and pads the root by the system bars: at the top and/or the bottom. */
    public void setupWindowInsets(View root, boolean padTop, boolean padBottom) {
        // With a null root, nothing changes: the window keeps fitting the system bars and no
        // listener is set.
        if (root == null) return;
        // Lets the content draw under the bars; the listener below keeps it clear of them by
        // padding the root.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Example: a 24 px status bar, a 48 px navigation bar, bars left and right of 0, and
            // padTop false give padding 0, 0, 0, 48. Any padding the layout set on root is
            // overwritten. The insets are returned unconsumed, so children still receive them.
            v.setPadding(bars.left, padTop ? bars.top : 0, bars.right, padBottom ? bars.bottom : 0);
            return insets;
        });
    }

    private void setLightBars(boolean light) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(light);
        // The navigation-bar icon style is applied only on Android 8.0 and later; on older
        // versions only the status bar changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) controller.setAppearanceLightNavigationBars(light);
    }

    public void onAppOpenAdLoaded() {
    }

    public void onAppOpenAdFailedToLoad() {
    }

    public void onAppOpenAdsShowing() {
    }

    public void onAppOpenAdsClosed() {
    }
}
