/*
 * Checks the chest notification path end to end: the launcher is started under Robolectric, a
 * chest notification is registered through the platform handler, and the scheduled alarm's
 * PendingIntent is fired by hand three times. Each time the main looper is idled and the shadow
 * NotificationManager is checked. The app in the foreground posts nothing, in the background it
 * posts the titled notification, and after cancelling it posts nothing. The saved content intent
 * of the posted notification is then used to start a second launcher.
 */
package com.dralevia.idlequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.platform.INotificationHandler;
import com.dralevia.idlequest.platform.NotificationTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AlarmReceiverTest {

    @Test
    public void scheduledChestNotificationIsPostedWhileInBackground() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The handler comes from the API singleton, which the launcher's setup fills, so it must
        // be read after the activity is built.
        INotificationHandler handler = API.Instance().PlatformUtils.NotificationHandler();
        NotificationManager notifications = launcher.getSystemService(NotificationManager.class);

        handler.registerNotification(NotificationTypes.CHEST_NOTIFICATION, 3600, "Chest ready", "Come and open it");
        // Registering schedules one alarm; its operation is kept and sent again for each case
        // below, as the alarm firing would.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(launcher.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        PendingIntent operation = alarm.operation;

        // In the foreground the alarm posts nothing.
        operation.send();
        // The broadcast is only delivered once the main looper runs its queued work, so each send
        // is followed by idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // The shadow ActivityManager's process list is replaced with one entry for this package at
        // IMPORTANCE_CACHED, so anything reading the running processes sees the app out of the
        // foreground.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
            launcher.getPackageName(), Process.myPid(), new String[] {launcher.getPackageName()});
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(launcher.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by notification id 1.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("chest_notification", notification.getChannelId());
        assertEquals("Chest ready", shadowOf(notification).getContentTitle());
        assertEquals("Come and open it", shadowOf(notification).getContentText());
        assertEquals(R.drawable.small_notif_icon, notification.getSmallIcon().getResId());

        // A cancelled notification is not posted when its alarm comes.
        notifications.cancelAll();
        handler.cancelNotification(NotificationTypes.CHEST_NOTIFICATION);
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // Tapping the notification opens the launcher, which knows what opened it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        AndroidLauncher reopened = Robolectric.buildActivity(AndroidLauncher.class, open).setup().get();
        assertEquals("Chest Notifications", reopened.getNotificationId());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
