/*
 * Crash and analytics contract: record non-fatal throwables, send named events with parameter
 * maps, and set the user ID.
 */
package com.dralevia.idlequest.platform;

import com.badlogic.gdx.utils.ObjectMap;

public interface IFirebase<T> extends LauncherInjectable<T> {
    void recordNonFatal (Throwable t);

    void sendEvent (String event, ObjectMap<String, Object> eventParams);

    void setUserID (String string);
}
