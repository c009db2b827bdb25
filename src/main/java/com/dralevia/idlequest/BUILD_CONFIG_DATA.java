package com.dralevia.idlequest;

import com.badlogic.gdx.Gdx;

/**
 * Build values the game reads at run time, taken from the generated BuildConfig.
 */
public class BUILD_CONFIG_DATA {

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * BuildConfig.DEBUG is true only for debuggable build types.
     */
    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    public static void printAll() {
        // Needs Gdx.app, so call it only once the libGDX application has started.
        Gdx.app.log("BUILD_CONFIG_DATA", "version: " + getVersion() + " (" + BuildConfig.VERSION_CODE + "), build type: "
                + BuildConfig.BUILD_TYPE + ", debug mode: " + isDebugMode());
    }
}
