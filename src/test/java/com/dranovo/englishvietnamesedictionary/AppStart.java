package com.dranovo.englishvietnamesedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.SplashScreenActivity;
import com.dranovo.englishvietnamesedictionary.setting.MyAppSetting;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the app as the phone does, from SplashScreenActivity, and follows the screens it opens. */
public final class AppStart {
    private AppStart() {
    }

    /** A first start: the splash, with the intro not yet seen. Returns the activity it opens. */
    public static Activity fromSplash() {
        // setup() creates, starts and resumes the splash.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash may open its next screen only after background work, so this waits rather
        // than idling once.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so it is read only after peek found one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built with the intent the splash sent, so its extras arrive.
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    /** A later start, the intro seen: the splash opens MainScreen, which is returned. */
    public static MainScreen toMainScreen() {
        // Must come before the splash starts, since it decides which screen the splash opens.
        MyAppSetting.putIntroSlideIsAlReadyShown(true);
        Activity activity = fromSplash();
        assertEquals(MainScreen.class, activity.getClass());
        return (MainScreen) activity;
    }

    /** The activity that `from` started last, asserted to be of the given class, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Lets posted work run first, so an activity started from a handler is recorded.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
        // Compares by class name, as the intent names only the component.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The activity as the system builds it again after a rotation or for a restored process: a new
     * instance given the old one's saved state (and its intent), created and resumed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T restored(T activity) {
        android.os.Bundle state = new android.os.Bundle();
        // Saves state as the system does before destroying an activity.
        new android.app.Instrumentation().callActivityOnSaveInstanceState(activity, state);
        // A new instance with the same intent and saved state; the old instance is left as it was.
        T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        idle();
        return again;
    }

    /** What a PRO purchase leaves: the purchase preference set, then read again by the app. */
    public static void buyPro() {
        // commit, not apply, so the flag is on disk before the app reads it; the names match
        // InAppPurchasePref.
        context().getSharedPreferences("in_app_purchase_pref", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_PRO_PURCHASED", true).commit();
        com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication.refreshProInfo();
    }

    /** Runs the main looper until nothing is left to do now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets background work go on) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Moves the clock 100 ms each round, so delayed posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a success at the deadline still passes.
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                // Gives background threads real time to finish.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started activity's class, so the test can build it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
