package com.dralevia.idlequest.platform;

import android.os.Bundle;

import com.badlogic.gdx.utils.ObjectMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dralevia.idlequest.AndroidLauncher;

/**
 * Android binding of IFirebase: analytics events go to FirebaseAnalytics, non-fatal errors and the
 * user id also go to Crashlytics.
 */
public class FirebaseImpl implements IFirebase<AndroidLauncher> {

    private FirebaseAnalytics analyticsInstance;

    private AndroidLauncher launcher;

    /**
     * One Bundle is reused for every event, so sendEvent is not reentrant; each call clears and
     * refills it.
     */
    private Bundle bundle;

    @Override
    public void inject (AndroidLauncher launcher) {
        // inject must run before sendEvent or setUserID, which use analyticsInstance without a
        // null check.
        bundle = new Bundle();
        this.launcher = launcher;

        analyticsInstance = FirebaseAnalytics.getInstance(this.launcher);
    }

    @Override
    public void dispose () {

    }

    @Override
    public void recordNonFatal (Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    @Override
    public void sendEvent (String event, ObjectMap<String, Object> eventParams) {

        mapToBundle(eventParams, bundle);

        analyticsInstance.logEvent(event, bundle);
    }

    /**
     * Copies only String, Float, Integer and Boolean values; any other type, including Double or
     * Long, is dropped from the event without notice.
     */
    private void mapToBundle (ObjectMap<String, Object> map, Bundle bundleInstance) {
        // Clearing first keeps keys from the previous event out of this one.
        bundleInstance.clear();
        for (ObjectMap.Entry<String, Object> entry : map) {
            Object val = entry.value;
            if (val instanceof String) {
                // value is a string, so add to bundle as a string
                bundleInstance.putString(entry.key, (String) entry.value);
            } else if (val instanceof Float) {
                // value is a float, so add to bundle as a float
                bundleInstance.putFloat(entry.key, (Float) entry.value);
            } else if (val instanceof Integer) {
                // value is an integer, so add to bundle as an int
                bundleInstance.putInt(entry.key, (Integer) entry.value);
            } else if (val instanceof Boolean) {
                // value is a boolean, so add to bundle as a boolean
                bundleInstance.putBoolean(entry.key, (Boolean) entry.value);
            }
        }
    }

    @Override
    public void setUserID (String uuid) {
        FirebaseCrashlytics.getInstance().setUserId(uuid);

        analyticsInstance.setUserId(uuid);
    }
}
