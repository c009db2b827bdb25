package com.brivino;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest; it keeps the application context so the library
 * reaches preferences and the cache folder before initSupport, which takes no Context.
 */
public class MyApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this has run.
        context = getApplicationContext();
    }
}
