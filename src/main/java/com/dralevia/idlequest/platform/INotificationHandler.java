/*
 * Contract to schedule, replace and cancel local notifications per NotificationTypes value, given
 * a delay in seconds, a title and a message.
 */
package com.dralevia.idlequest.platform;

public interface INotificationHandler<T> extends LauncherInjectable<T> {
    void didBecomeActive(Object application);
    void cancelNotification(NotificationTypes notificationType);
    void updateNotification(NotificationTypes notificationType, int secondsFromNow, String title, String message);
    void registerNotification(NotificationTypes notificationType, int secondsFromNow, String title, String message);
}
