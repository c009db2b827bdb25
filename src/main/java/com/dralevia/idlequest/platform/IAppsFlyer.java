/*
 * Contract for the attribution service: it is started with a context, reports purchases and
 * events, and exposes install-referrer campaign, medium and source.
 */
package com.dralevia.idlequest.platform;

import com.badlogic.gdx.utils.ObjectMap;

public interface IAppsFlyer<T> extends LauncherInjectable<T> {
    void start (T context);

    void handlePurchase (IPurchase purchase, String sku, String payload);

    String getInstallReferrerCampaign ();

    String getInstallReferrerMedium ();

    String getInstallReferrerSource ();

    void sendEvent (String string, ObjectMap<String, Object> objectObjectMap);
}
