/*
 * Lifecycle shared by platform services: inject hands over the launcher, and dispose ends its use.
 */
package com.dralevia.idlequest.platform;

public interface LauncherInjectable<T> {
    void inject(T launcher);
    void dispose();
}
