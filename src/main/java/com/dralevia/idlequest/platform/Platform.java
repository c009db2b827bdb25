/*
 * Platforms the game can run on; the Android implementation reports ANDROID.
 */
package com.dralevia.idlequest.platform;

public enum Platform {
    IOS,
    ANDROID,
    DESKTOP
}
