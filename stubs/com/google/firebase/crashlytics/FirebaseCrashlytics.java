// Stand-in for Firebase Crashlytics (not served): writes non-fatal errors to the log and sends
// nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable t) {
        Log.w(TAG, "non-fatal", t);
    }

    public void setUserId(String id) {
    }
}
