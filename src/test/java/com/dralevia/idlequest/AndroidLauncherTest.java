/*
 * Starts the launcher activity under Robolectric, with libGDX's GL check answered by the shadow,
 * and reads what the launch left behind. One test checks that the launcher became Gdx.app and
 * filled every platform service in the API singleton. The other checks the settings the launch
 * writes into a preferences object reached through static fields.
 */
package com.dralevia.idlequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.cyvazo.ff;
import com.cyvazo.o1_2;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.platform.PlatformUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import integration.IntegrationType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void startInjectsEveryPlatformService() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        PlatformUtils<?> platform = API.Instance().PlatformUtils;

        assertSame(launcher, Gdx.app);
        assertNotNull(platform.Ads());
        assertNotNull(platform.Billing());
        assertNotNull(platform.AppsFlyer());
        assertNotNull(platform.Firebase());
        assertNotNull(platform.NotificationHandler());
        assertNotNull(platform.getLocalDB());
        assertNotNull(platform.Support());
        // Misc answers from the injected launcher: the locale's country, and no notification
        // opened this start.
        assertEquals(2, platform.Misc().getCountry().length());
        // Built without an intent, so no notification id is carried in.
        assertNull(platform.Misc().getNotificationId());
    }

    @Test
    public void trackerTakesTheLauncherSettings() {
        // The tracker outlives a launch, so what an earlier launch set is cleared first.
        ff preferences = o1_2.a_5.preferences;
        // With every field nulled first, each assertion below can only pass if this launch wrote
        // the value.
        preferences.appKey = null;
        preferences.level = null;
        preferences.integrationType = null;
        preferences.debug = null;
        preferences.enabled = null;

        // The activity itself is not kept; only what setup writes into the preferences is checked.
        Robolectric.buildActivity(AndroidLauncher.class).setup();

        assertEquals("YOUR_APP_KEY", preferences.appKey);
        assertEquals(Integer.valueOf(12), preferences.level);
        assertEquals(IntegrationType.NATIVE, preferences.integrationType);
        assertEquals(Boolean.FALSE, preferences.debug);
        assertEquals(Boolean.TRUE, preferences.enabled);
    }
}
