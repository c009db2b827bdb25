/*
 * Each notification type carries a channel name, description, channel ID and notification ID.
 * NotificationHandlerImpl creates one channel per constant, prefixes its preference keys with the
 * channel ID and uses the ordinal as the alarm's request code.
 */
package com.dralevia.idlequest.platform;

public enum NotificationTypes {
  CHEST_NOTIFICATION("Chest Notifications", "Notify me about available chests", "chest_notification", 1),;

  private final String description;
  private final String name;
  private final String channelId;
  private final int notificationId;

  NotificationTypes(String name, String description, String channelId, int notificationId) {
    this.name = name;
    this.description = description;
    this.channelId = channelId;
    this.notificationId = notificationId;
  }

  public String getChannelId() {
    return this.channelId;
  }

  public String getDescription() {
    return this.description;
  }

  public String getName() {
    return this.name;
  }
  public int getNotificationId() { return this.notificationId;}
}
