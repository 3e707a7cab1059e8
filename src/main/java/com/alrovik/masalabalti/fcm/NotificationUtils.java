/*
 * Posts status-bar notifications on one high-importance channel, each opening the intent it was
 * given, plays the default notification sound, and reports whether the app's process is in the
 * foreground. From Android 8 the channel is created before every post, since a notification on a
 * missing channel is not shown.
 */
package com.alrovik.masalabalti.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.notification.SensorService;

import java.util.List;

/**
 * Shows SensorService's order and booking messages in the status bar and plays the notification
 * sound.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "orders_and_bookings";
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * One notification per message; a tap opens the given screen. The id and the request code are
     * the post time, so a newer message neither replaces an older one nor its screen's extras.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // The millisecond clock cut to int may be negative, which notify accepts; two messages in
        // the same millisecond share an id and the second replaces the first.
        int id = (int) System.currentTimeMillis();
        // A distinct request code keeps each pending intent apart under FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so repeating
            // this on each post does not reset the user's choice.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Orders and bookings", NotificationManager.IMPORTANCE_HIGH));
        }
        // The shown time comes from the message's own time stamp rather than the post time, and
        // the notification goes away once tapped.
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(SensorService.getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify(id, notification);
    }

    public void playNotificationSound() {
        try {
            // Any failure to get or play the ringtone, including a null ringtone, is only logged,
            // so a missing sound never stops the caller.
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True unless this app's process is the foreground one.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which falls through to background.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a foreground process whose name equals the package counts as the app being
                // in front.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
