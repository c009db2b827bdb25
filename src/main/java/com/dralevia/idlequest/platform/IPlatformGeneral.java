/*
 * Contract for device and platform queries such as notch, platform, device name, country, OS
 * version and boot time, plus rating and update prompts.
 */
package com.dralevia.idlequest.platform;

public interface IPlatformGeneral<T> extends LauncherInjectable<T> {
    boolean hasNotch();

    int getNotchSize ();

    Platform getPlatform ();

    String getPlatformName();

    String getMainBundlePath();

    void showRatePopup();

    String getDeviceName();

    String getCountry();

    String getOSVersion();

    String getNotificationId();

    long getBootTime();

    void showVersionUpdateDialog ();
}
