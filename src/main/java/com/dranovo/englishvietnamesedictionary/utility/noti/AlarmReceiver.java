/*
 * Receives the alarm broadcast and posts a reminder notification that opens the splash screen when
 * tapped. setAlarmForDailyNoti passes the scheduling to NotiUltils with the application context.
 */
package com.dranovo.englishvietnamesedictionary.utility.noti;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.SplashScreenActivity;
import com.dranovo.englishvietnamesedictionary.R;

/** Posts the daily study reminder. */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "my_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0, and creating one that already exists leaves it
            // unchanged, so doing this on each alarm is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily lesson", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder,
        // and from Android 12 a pending intent must state whether it is mutable.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreenActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for today's IELTS practice!")
                .setContentIntent(open)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The fixed id 1 makes each new reminder replace the last one instead of stacking beside
        // it.
        manager.notify(1, builder.build());
    }

    public static void setAlarmForDailyNoti() {
        NotiUltils.scheduleDaily9amNotification(MyApplication.self());
    }
}
