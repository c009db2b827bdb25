/*
 * Bridges the game's analytics and purchase interface to the AppsFlyer SDK and a tracker facade.
 * inject stores the launcher, initialises the SDK with the conversion listener, starts it and
 * registers a purchase-validation listener. It must run before sendEvent or handlePurchase,
 * because both read launcher. When conversion data arrives, the listener fills source, medium and
 * campaign with fallbacks, writes them into the save data, saves, and fires PlatformReadyEvent. A
 * conversion failure fires the same event without touching the save data.
 */
package com.dralevia.idlequest.platform;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.PlatformReadyEvent;

import java.util.HashMap;
import java.util.Map;

import app.tracking.bridge.TrackerFacade;

import trackingevents.EventAttributes;

public class AppsFlyerImpl implements IAppsFlyer<AndroidLauncher> {

    private static final String LOG_TAG = "APPSFLYER_LOG";
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Keys read from the conversion-data map in onConversionDataSuccess.
     */
    private final String utmSourceKey = "media_source";
    private final String utmMediumKey = "medium";
    private final String utmCampaignKey = "campaign";
    private final String afStatusKey = "af_status";
    private final String afRefKey = "af_r";

    /**
     * Attribution results, null until onConversionDataSuccess runs. After that only source can
     * still be null, which happens when both media_source and af_status are absent.
     */
    private String source;
    private String medium;
    private String campaign;
    private String attributionLink;

    private AndroidLauncher launcher;

    /**
     * Shared between calls. Each sendEvent clears it first, so values from the previous event do
     * not carry into the next.
     */
    private Map<String, Object> adaptedParams = new HashMap<String, Object>();

    @Override
    public void dispose() {
    }

    @Override
    public String getInstallReferrerCampaign() {
        return campaign;
    }

    @Override
    public String getInstallReferrerMedium() {
        return medium;
    }

    @Override
    public String getInstallReferrerSource() {
        return source;
    }

    @Override
    public void handlePurchase(IPurchase purchase, String revenue, String currency) {
        HashMap<String, String> additionalParameters = new HashMap<>();
        // The cast requires the Android wrapper, so any other IPurchase throws ClassCastException.
        AndroidPurchaseWrapper androidPurchaseWrapper = (AndroidPurchaseWrapper) purchase;
        // Debug builds skip validation and logging of the purchase entirely. additionalParameters
        // is always sent empty.
        if(!BUILD_CONFIG_DATA.isDebugMode()) {
            AppsFlyerLib.getInstance().validateAndLogInAppPurchase(launcher.getContext(),
                    "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                        androidPurchaseWrapper.getSignature(),
                        androidPurchaseWrapper.getOriginalJson(),
                        revenue,
                        currency,
                        additionalParameters);
        }
    }

    @Override
    public void inject(AndroidLauncher injectee) {
        this.launcher = injectee;

        // Attribution
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, launcher);
        // The SDK is started right after init. start() below repeats this call for a given
        // launcher.
        AppsFlyerLib.getInstance().start(launcher);
        // Validation outcomes are only logged; nothing is reported back to the caller.
        AppsFlyerLib.getInstance().registerValidatorListener(launcher, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                Log.d(LOG_TAG, "In App purchase validation succeed");
            }

            @Override
            public void onValidateInAppFailure(String error) {
                Log.d(LOG_TAG, "error onValidateInAppFailure: " + error);
            }
        });
    }

    @Override
    public void sendEvent(String eventName, ObjectMap<String, Object> params) {
        adaptedParams.clear();
        // The facade gets a fresh attribute map on every call, while AppsFlyer gets the shared
        // adaptedParams.
        EventAttributes trackerEventMap = new EventAttributes();
        for (String key :
                params.keys()) {
            // Every value is stringified; EventModule hands unset fields on as empty strings.
            adaptedParams.put(key, params.get(key).toString());
            trackerEventMap.put(key, params.get(key).toString());
        }
        // Example: params {level=3, mode=""} reach both AppsFlyer and the facade as {level="3",
        // mode=""}.
        AppsFlyerLib.getInstance().logEvent(launcher, eventName, adaptedParams);
        TrackerFacade.getInstance().registerCallback(eventName,
                trackerEventMap
        );
        // The facade user id is set from save data on every event, so a changed userId takes
        // effect from the next event.
        TrackerFacade.getInstance().getUser().setUserId(API.Instance().SaveData.get().userId);
    }

    @Override
    public void start(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
        // Also replaces launcher, so later sendEvent and handlePurchase calls use this activity.
        AppsFlyerLib.getInstance().start(launcher);
    }

    private static final String SAVED_REFERRER_PARAMS = "savedReferrerParams";

    /**
     * Built during field initialisation, so it already exists when inject passes it to init. Its
     * callbacks write the attribution fields of this object.
     */
    private final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {
            for (String attrName : conversionData.keySet()) {
                Log.d(LOG_TAG, "on app opened, attribute: " + attrName + " = " + conversionData.get(attrName));
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            Log.d(LOG_TAG, "error onAttributionFailure: " + errorMessage);
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            Log.d(LOG_TAG, "error getting conversion data: " + errorMessage);
            // PlatformReadyEvent is raised here as well, so it fires whether or not conversion
            // data arrives. The saved attribution fields are left as they were.
            API.Instance().Events.quickFire(PlatformReadyEvent.class);
        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {



            //Logging all attributions
            for (String attribution : conversionData.keySet()) {
                Log.d(LOG_TAG, "conversion data succeeded, attribute: " + attribution + " = " + conversionData.get(attribution));
            }

            // The casts assume string values; a non-string value under one of these keys throws
            // ClassCastException.
            source = (String) conversionData.get(utmSourceKey);
            medium = (String) conversionData.get(utmMediumKey);
            campaign = (String) conversionData.get(utmCampaignKey);
            attributionLink = (String) conversionData.get(afRefKey);
            String status = (String) conversionData.get(afStatusKey);

            // Example: data with af_status "Organic" and no media_source gives source "Organic".
            if (source == null) {
                source = status;
            }

            if (medium == null) {
                medium = "No Medium";
            }

            if (campaign == null) {
                campaign = "No Campaign";
            }

            if (attributionLink == null) {
                attributionLink = "No link";
            }

            Log.d(LOG_TAG, "onConversionDataSuccess: " + source + " " + medium + " " + campaign + " " + attributionLink);
            // Only source, medium and campaign are stored; attributionLink is logged but kept only
            // in this object.
            API.Instance().SaveData.get().source = source;
            API.Instance().SaveData.get().medium = medium;
            API.Instance().SaveData.get().campaign = campaign;
            // The save happens before the event fires, so the attribution is already persisted
            // when PlatformReadyEvent goes out.
            API.Instance().SaveData.save();
            API.Instance().Events.quickFire(PlatformReadyEvent.class);
        }
    };
}
