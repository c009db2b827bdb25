/*
 * Posts a notification for each alarm type whose id arrives in the broadcast, but only while the
 * app is not in the foreground. onReceive walks every NotificationTypes constant and reads an int
 * extra keyed by the constant's name. It then checks isAppIsInBackground and skips types whose
 * channel is flagged as canceled in the default shared preferences. Title and text come from those
 * same preferences under keys built from the channel id. Tapping the notification reopens
 * AndroidLauncher, which reads back the type's name.
 */
package com.dralevia.idlequest;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dralevia.idlequest.platform.NotificationTypes;

import java.util.List;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String LOG_MESSAGE = "NOTIFICATION_RECEIVER";

    /**
     * On API levels above KITKAT_WATCH, any foreground-importance process that lists this app's
     * package marks the app as foreground. On older levels, only the package of the top activity
     * of the most recent running task is compared.
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts true, so when no foreground process matches, the app counts as backgrounded.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo processInfo: runningProcesses) {
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for(String activeProcess: processInfo.pkgList) {
                        if(activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if(componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        for(NotificationTypes value: NotificationTypes.values()) {
            // getInt yields 0 when the key is missing, so 0 means this type was not scheduled, and
            // a type sent with id 0 is never posted.
            int notificationId = intent.getExtras().getInt(value.name());
            if (notificationId != 0) {
                if (isAppIsInBackground(context)) {
                    //notification is canceled, skip this type
                    if (preferences.getBoolean(value.getChannelId() + "_is_canceled", false)) {
                        continue;
                    }
                    Intent startAppIntent = new Intent(context, AndroidLauncher.class);
                    // AndroidLauncher.onCreate reads this extra into its notificationId field.
                    startAppIntent.putExtra("notificationName", value.getName());
                    startAppIntent.setAction(Intent.ACTION_MAIN);
                    startAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The request code is the current time truncated to int, so notifications
                    // usually get distinct PendingIntents and FLAG_UPDATE_CURRENT does not
                    // overwrite an earlier one's extra. Two built in the same millisecond would
                    // share one PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Preference keys are the channel id plus "_title" or "_text", and missing
                    // values give empty strings. setPriority(2) is the maximum priority, and
                    // auto-cancel removes the notification once it is tapped.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, value.getChannelId())
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                            .setSmallIcon(R.drawable.small_notif_icon)
                            .setContentTitle(preferences.getString(value.getChannelId() + "_title", ""))
                            .setContentText(preferences.getString(value.getChannelId() + "_text", ""))
                            .setPriority(2)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    // Posting again with the same id replaces the earlier notification of that
                    // type rather than stacking a new one.
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
            }
        }
    }
}
