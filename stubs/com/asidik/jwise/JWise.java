// Stand-in for the Wwise audio engine binding (com.asidik.jwise), which is not served and needs
// native libraries: accepts every call the game makes and plays nothing. The engine's timer
// reads System.nanoTime(). It keeps the ids of the last events posted and whether it is suspended.
package com.asidik.jwise;

import android.app.Activity;

import java.util.ArrayDeque;

public class JWise {

    private static final JWise instance = new JWise();

    /** The last 100 event ids posted, oldest first. */
    public final ArrayDeque<Long> posted = new ArrayDeque<>();
    public boolean suspended;

    public static JWise getInstance() {
        return instance;
    }

    public void preInitAndroid(Activity activity) {
    }

    public void init() {
    }

    public void setBasePath(String basePath) {
    }

    public void loadBank(String bankName) {
    }

    public void setDefaultListeners(long[] listenerIds, int count) {
    }

    public void registerGameObject(long gameObjectId, String name) {
    }

    public void unregisterGameObject(long gameObjectId) {
    }

    public void postEvent(long eventId, long gameObjectId) {
        if (posted.size() == 100) {
            posted.removeFirst();
        }
        posted.addLast(eventId);
    }

    public void setPosition(long gameObjectId, float x, float y, float z) {
    }

    public void setRTPCValue(String rtpcName, float value, long gameObjectId) {
    }

    public void update() {
    }

    public void sleepTime(long time) {
    }

    public void suspend() {
        suspended = true;
    }

    public void wakeupFromSuspend() {
        suspended = false;
    }

    public long performanceCounter() {
        return System.nanoTime();
    }

    public long performanceFrequency() {
        return 1000000000L;
    }

    public void dispose() {
    }
}
