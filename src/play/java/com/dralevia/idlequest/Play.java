package com.dralevia.idlequest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The program's start on a machine without an Android device: Robolectric plays Android, so
 * AndroidLauncher.onCreate runs for real; Robolectric has no GL surface, so the game that the
 * launcher handed to initialize(...) runs in libGDX's desktop backend, in a GL window, until the
 * window is closed. `mvn -B test -Pplay` (under `xvfb-run -a` without a display).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class Play {

    @Test
    public void play() throws InterruptedException {
        run(start(config()));
    }

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Idle Quest");
        config.setWindowedMode(480, 854);
        return config;
    }

    /** Creates the launcher and opens the game's window on a thread of its own, the GL thread. */
    public static Thread start(Lwjgl3ApplicationConfiguration config) {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Thread gl = new Thread(() -> new Lwjgl3Application(launcher.getApplicationListener(), config), "gl");
        gl.start();
        return gl;
    }

    /** Runs Android's main looper beside the game until the window is closed. */
    public static void run(Thread gl) throws InterruptedException {
        while (gl.isAlive()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            gl.join(10);
        }
    }
}
