package com.dralevia.idlequest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

import statsserver.StatsServer;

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
    public void play() throws InterruptedException, IOException {
        run(start(config()));
    }

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Idle Quest");
        // A portrait window, 480 wide by 854 high.
        config.setWindowedMode(480, 854);
        return config;
    }

    /** Creates the launcher and opens the game's window on a thread of its own, the GL thread. */
    public static Thread start(Lwjgl3ApplicationConfiguration config) throws InterruptedException, IOException {
        // the analytics batches go to the backend's stand-in on this machine
        if (System.getProperty("idlequest.stats.server") == null) {
            // Set only when not already given, so a -D value on the command line wins.
            System.setProperty("idlequest.stats.server", new StatsServer().url());
        }
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // What onCreate scheduled runs on the timer of the Android backend and is handed to its GL
        // thread, which never runs here: the game's GL thread takes both over, as that thread would.
        Timer androidTimer = Timer.instance();
        // The Lwjgl3Application constructor runs the game loop until the window closes, so this
        // thread ends with the window.
        Thread gl = new Thread(() -> new Lwjgl3Application(launcher.getApplicationListener(), config), "gl");
        gl.start();
        // Waits until the desktop backend has become Gdx.app, so the posts below reach it and not
        // the Android backend. The isAlive check ends the wait if the window fails to open.
        while (gl.isAlive() && !(Gdx.app instanceof Lwjgl3Application)) {
            gl.join(1);
        }
        Gdx.app.postRunnable(androidTimer::start);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Array<Runnable> posted = launcher.getRunnables();
                Runnable[] due;
                synchronized (posted) {
                    // The runnables are copied and cleared under the lock and then run outside it,
                    // so any runnable they post waits for the next frame.
                    due = posted.toArray(Runnable.class);
                    posted.clear();
                }
                for (Runnable runnable : due) {
                    runnable.run();
                }
                // Posting itself again makes this drain run once per frame for as long as the
                // window is open.
                Gdx.app.postRunnable(this);
            }
        });
        return gl;
    }

    /** Runs Android's main looper beside the game until the window is closed. */
    public static void run(Thread gl) throws InterruptedException {
        while (gl.isAlive()) {
            // Android main-thread messages are run in 10 ms steps beside the game loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            gl.join(10);
        }
    }
}
