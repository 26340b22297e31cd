/*
 * Posts a single reminder notification when its broadcast arrives, unless the stored reminder
 * switch is off. On Android 8 and later it first makes the notification channel. It then builds a
 * notification whose tap starts SplashActivity with no user name attached.
 */
package com.drasator.whatsdelete.whatsappstatus.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.activity.SplashActivity;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;

/**
 * Fired by the repeating alarm that the Settings reminder radios set. While the status toggle is
 * stored on, it posts a reminder that opens the app.
 */
public class MyAppAlarmReceiver extends BroadcastReceiver {
    /**
     * Used as both the notification id and the PendingIntent request code, so a new reminder
     * replaces the earlier one instead of stacking.
     */
    private static final int REMINDER_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!new MediaPreferences(context).isReminderOn()) {
            return;
        }
        String channelId = context.getString(R.string.fcm_defaultSenderId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so repeating this on
            // each firing still leaves one channel.
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and refreshes its
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REMINDER_ID,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(REMINDER_ID, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ticker)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
