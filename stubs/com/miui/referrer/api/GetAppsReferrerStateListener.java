package com.miui.referrer.api;

/**
 * Stand-in for the listener type of an install-referrer library that no registry serves. AppsFlyer's SDK
 * implements it in a class that the JVM's verifier loads (Android resolves it only when used); without the
 * library's client class, AppsFlyer never calls it.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
