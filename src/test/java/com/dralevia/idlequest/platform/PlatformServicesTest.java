/*
 * Starts the Android launcher under Robolectric and drives the platform services reached through
 * API.Instance().PlatformUtils: rewarded ads, the rate popup flow, billing, event tracking and the
 * local event database. Callbacks for the game thread collect in the libGDX application's runnable
 * list and run only when runGameThread drains it. So each test triggers an action, drains that
 * list and then inspects what arrived. Database work runs on a separate executor thread, and
 * main-looper work is flushed through Robolectric's shadow looper.
 */
package com.dralevia.idlequest.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.cyvazo.o1_2;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.ShadowAndroidGraphics;
import com.dralevia.idlequest.ads.IAds;
import com.dralevia.idlequest.ads.RequesterTicket;
import com.dralevia.idlequest.ads.RewardedAdRequester;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.RequestParams;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PlatformServicesTest {

    private AndroidLauncher launcher;
    /**
     * Taken from API after the launcher's setup, so it is the PlatformUtils the launcher installed
     * for this test.
     */
    private PlatformUtils<?> platform;

    @Before
    public void launch() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        platform = API.Instance().PlatformUtils;
    }

    /** Runs what the platform handed to the game thread, as the render loop would. */
    private static void runGameThread() {
        Array<Runnable> posted = ((AndroidApplication) Gdx.app).getRunnables();
        while (posted.size > 0) {
            // Removing index 0 each time runs the runnables in posting order, and one posted
            // during the loop is run before it ends.
            posted.removeIndex(0).run();
        }
    }

    /** Room refuses the main thread; the game calls the DB from its own thread. */
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        // A new single-thread executor per call, shut down afterwards; get() blocks until the work
        // ends and rethrows its failure wrapped in an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void rewardedAdIsWatchedAndRewarded() {
        final List<String> calls = new ArrayList<>();
        RewardedAdRequester requester = new RewardedAdRequester() {
            public void adReady(String product) { calls.add("ready " + product); }
            public void adUnavailable(String product) { calls.add("unavailable " + product); }
            public void failedToShow(String product) { calls.add("failed " + product); }
            public void rewardGranted(String product, RequesterTicket ticket) { calls.add("reward " + product); }
            public void rewardedAdClosed(String product) { calls.add("closed " + product); }
        };
        IAds ads = platform.Ads();

        // The returned handle is what showAd takes later; the ready callback shows up in calls
        // only after the game thread is drained.
        RequesterTicket ticket = ads.registerRequester(requester, "idleCoinDouble", "IDLE_COIN_DOUBLE_AD_UNIT_ID");
        runGameThread();
        assertEquals(Arrays.asList("ready idleCoinDouble"), calls);

        ads.showAd(ticket);
        runGameThread();
        // Showing the ad here rewards it and then closes it, after which the ad reports ready
        // again, giving these four calls in this order.
        assertEquals(Arrays.asList("ready idleCoinDouble", "reward idleCoinDouble", "closed idleCoinDouble",
            "ready idleCoinDouble"), calls);
    }

    @Test
    public void reviewFlowWithoutAPlayStoreIsLoggedAndShowsNothing() {
        // The flow asked for at start is answered on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Review Popup")) {
            // The check passes if any log line under the tag mentions the Play Store.
            logged |= item.msg.contains("Play Store");
        }
        assertTrue(logged);

        platform.Misc().showRatePopup();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started, so asking for the popup opened nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void purchaseFlowRunsOnlyForAProductTheStoreDescribed() {
        IBilling billing = platform.Billing();
        Array<Runnable> posted = ((AndroidApplication) Gdx.app).getRunnables();
        // Clearing first makes the size checks count only runnables posted by the billing calls
        // below.
        posted.clear();

        // Without the store's details a product cannot be bought.
        billing.purchaseProduct("gem_pack");
        assertEquals(0, posted.size);

        // Once the posted details have run, purchaseProduct knows gem_pack and starts the flow.
        billing.fetchSKUData(new ArrayList<>(Arrays.asList("gem_pack")));
        runGameThread();
        billing.purchaseProduct("gem_pack");
        // The flow is answered (the store stand-in cancels it) and the answer goes to the game thread.
        assertEquals(1, posted.size);
    }

    @Test
    public void eventsGoToAppsFlyerFirebaseAndTheTracker() {
        // A minimal save holding only userId is stored and loaded, so the trackers have a user id
        // to read.
        Gdx.app.getPreferences("idlequest").putString("main", "{userId:player-1}").flush();
        API.Instance().SaveData = new SaveData();
        API.Instance().SaveData.load();
        ObjectMap<String, Object> params = new ObjectMap<>();
        params.put("hero", "warrior");
        params.put("level", 3);

        platform.AppsFlyer().sendEvent("level_up", params);
        platform.Firebase().sendEvent("level_up", params);

        // After both events are sent, the userId held at o1_2.a_5.user must equal the save's
        // userId.
        assertEquals(API.Instance().SaveData.get().userId, o1_2.a_5.user.userId);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The Firebase log line must name the event and both parameters in key=value form.
            logged |= item.msg.contains("level_up") && item.msg.contains("hero=warrior") && item.msg.contains("level=3");
        }
        assertTrue(logged);
    }

    @Test
    public void localDBInsertsReadsDeletesAndEmpties() throws Exception {
        final ILocalDB db = platform.getLocalDB();

        // All three inserts and the read share one callable, so they run in order on the same
        // executor thread.
        RequestParams rows = offMainThread(new Callable<RequestParams>() {
            public RequestParams call() {
                db.insertDbRow("{\"event\":\"login\"}");
                db.insertDbRow("{\"event\":\"level_up\"}");
                db.insertDbRow("not json");
                return db.readAllRows();
            }
        });
        // Rows are keyed by event name and row id; the unreadable row is left out.
        assertEquals(2, rows.length());
        String loginKey = null;
        for (String key : rows.keySet()) {
            if (key.startsWith("login_")) loginKey = key;
        }
        // The row id is the part of the key after "login_", and it is what deleteDbRowById takes.
        final String loginId = loginKey.substring("login_".length());

        RequestParams left = offMainThread(new Callable<RequestParams>() {
            public RequestParams call() {
                db.deleteDbRowById(loginId);
                return db.readAllRows();
            }
        });
        assertEquals(1, left.length());
        // Deleting the login row by id leaves only the level_up row.
        assertTrue(left.keySet().iterator().next().startsWith("level_up_"));

        RequestParams none = offMainThread(new Callable<RequestParams>() {
            public RequestParams call() {
                db.emptyDB();
                return db.readAllRows();
            }
        });
        // emptyDB removes every row, so the read afterwards has no keys.
        assertEquals(0, none.length());
    }
}
