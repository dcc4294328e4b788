package com.dranovo.englishvietnamesedictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dranovo.englishvietnamesedictionary.MainScreen.Introduction.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import server.ContentServer;

/**
 * The start command (README): plays the phone's part. It starts the app from
 * SplashScreenActivity on a first run, taps through the introduction as a user does, then prints
 * the visible texts of the screen it reaches and saves a picture of it in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        ServerSettings.pointAt(server.baseUrl());
        Activity activity = AppStart.fromSplash();
        if (activity instanceof IntroActivity) activity = walkThroughIntro((IntroActivity) activity);
        AppStart.waitFor(() -> true);
        System.out.println("Reached " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
        server.stop();
    }

    /** Taps through the slides: next, a language, the dictionary install, the notification permission. */
    static Activity walkThroughIntro(IntroActivity intro) {
        TextView next = intro.findViewById(R.id.tv_next);
        next.performClick();
        AppStart.idle();
        next.performClick();
        AppStart.idle();
        ListView languages = intro.findViewById(R.id.list_view);
        languages.performItemClick(languages.getChildAt(0), 0, 0);
        AppStart.waitFor(() -> intro.findViewById(R.id.tv_extract_data) != null
                && intro.findViewById(R.id.tv_extract_data).isShown());
        intro.findViewById(R.id.tv_extract_data).performClick();
        AppStart.waitFor(() -> intro.findViewById(R.id.rl_allow) != null && intro.findViewById(R.id.rl_allow).isShown());
        return walkThroughIntroLastSlide(intro);
    }

    /** On the last slide: allow notifications; the intro then opens MainScreen. */
    static Activity walkThroughIntroLastSlide(IntroActivity intro) {
        intro.findViewById(R.id.rl_allow).performClick();
        AppStart.idle();
        answerPermission(intro, true);
        AppStart.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return AppStart.next(intro, com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen.class);
    }

    /** Answers the permission request that the activity made last, as the user would. */
    static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
