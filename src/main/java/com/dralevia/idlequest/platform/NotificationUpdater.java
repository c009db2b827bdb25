/*
 * Replaces a scheduled notification by cancelling and then registering it. Registering resets the
 * cancel flag and overwrites that type's alarm.
 */
package com.dralevia.idlequest.platform;

public final class NotificationUpdater<T> {

    public static <T> void replaceNotification(INotificationHandler<T> notificationHandler, NotificationTypes notificationType, int secondsFromNow, String title, String message) {

        notificationHandler.cancelNotification(notificationType);
        notificationHandler.registerNotification(notificationType, secondsFromNow, title, message);
    }
}
