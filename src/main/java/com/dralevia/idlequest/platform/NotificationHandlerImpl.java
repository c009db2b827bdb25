package com.dralevia.idlequest.platform;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dralevia.idlequest.AlarmReceiver;
import com.dralevia.idlequest.AndroidLauncher;

import java.util.Calendar;

/**
 * Stores title, text and a canceled flag per channel in default SharedPreferences, and schedules
 * an AlarmManager broadcast to AlarmReceiver.
 */
public class NotificationHandlerImpl implements INotificationHandler<AndroidLauncher> {
  private final String LOG = "ANDROID_NOTIFICATION";
  private Activity activity;

  private SharedPreferences preferences;

  private SharedPreferences.Editor editor;

  /**
   * Also sets up preferences, so inject must run before cancel or register calls.
   */
  public void createNotificationChannel() {
    this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);

    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Builds one channel per enum value; adding a NotificationTypes constant adds a channel.
      NotificationTypes types[] = NotificationTypes.values();

      for (NotificationTypes type : types) {
        // Importance is fixed at creation; the system ignores later changes to an existing
        // channel.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel =
          new NotificationChannel(type.getChannelId(), type.getName(), importance);
        channel.setDescription(type.getDescription());

        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager =
          this.activity.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
      }
    }
  }

  @Override
  public void inject(AndroidLauncher activity) {
    this.activity = activity;

    createNotificationChannel();
  }

  @Override
  public void dispose() {

  }

  @Override
  public void didBecomeActive(Object application) {
  }

  /**
   * Only sets the flag; the alarm already scheduled still fires, so the receiver side has to check
   * "_is_canceled".
   */
  @Override
  public void cancelNotification(NotificationTypes notificationType) {
    // Setup shared preferences
    this.editor = this.preferences.edit();

    // Mark this notification type as canceled in shared preferences
    this.editor.putBoolean(notificationType.getChannelId() + "_is_canceled", true);

    // Apply any changes to the editor
    this.editor.apply();
  }

  @Override
  public void updateNotification(NotificationTypes notificationType,
                                 int secondsFromNow,
                                 String title,
                                 String message) {
    // Writes the canceled flag, then registers again, which clears it.
    NotificationUpdater.replaceNotification(this, notificationType, secondsFromNow, title, message);
  }

  @Override
  public void registerNotification(NotificationTypes notificationType,
                                   int secondsFromNow,
                                   String title,
                                   String message) {
    // Setup shared preferences
    this.editor = this.preferences.edit();

    // Save the notification body and title
    this.editor.putString(notificationType.getChannelId() + "_title", title);
    // Keys are the channel id plus a suffix, for example "chest_notification_text".
    this.editor.putString(notificationType.getChannelId() + "_text", message);

    // Set the canceled status to false
    this.editor.putBoolean(notificationType.getChannelId() + "_is_canceled", false);

    // Apply any changes to the editor
    this.editor.apply();

    // Get the alarm manager service for the activity
    AlarmManager alarmMgr = (AlarmManager) this.activity.getSystemService(this.activity.ALARM_SERVICE);

    // The extra uses the enum name as its key and the notification id as its value.
    Intent pendingIntent = new Intent(this.activity, AlarmReceiver.class);
    pendingIntent.putExtra(notificationType.name(), notificationType.getNotificationId());
    // Request code is fixed per notification type, so a new call reuses the same PendingIntent and
    // replaces the earlier alarm for that type.
    PendingIntent alarmIntent =
      PendingIntent.getBroadcast(this.activity, notificationType.ordinal(), pendingIntent,
                                 PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Set next alarm.
    Calendar time = Calendar.getInstance();
    time.setTimeInMillis(System.currentTimeMillis());
    // For example, 3600 schedules one hour after now in wall-clock time; a negative value gives a
    // time already past.
    time.add(Calendar.SECOND, secondsFromNow);

    // RTC_WAKEUP wakes the device at that wall-clock time; on newer API levels set may be
    // delivered late.
    alarmMgr.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), alarmIntent);
  }
}
