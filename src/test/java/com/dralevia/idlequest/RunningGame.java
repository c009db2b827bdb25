package com.dralevia.idlequest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.Json;
import com.dralevia.idlequest.logic.data.PlayerData;
import com.dralevia.idlequest.screens.GameScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The game started through {@link Play}'s start, with its saves in a folder of the test's, for tests that
 * play it. Game state is read and changed on the GL thread only ({@link #onGl}).
 */
public final class RunningGame implements AutoCloseable {

    private final Thread gl;

    private RunningGame(Thread gl) {
        this.gl = gl;
    }

    /** Starts the game, saving into saveDir, and waits until the game screen shows the world. */
    public static RunningGame start(File saveDir) throws Exception {
        Lwjgl3ApplicationConfiguration config = Play.config();
        // The preferences directory is joined straight onto the file name, so it needs the
        // trailing separator.
        config.setPreferencesConfig(saveDir.getAbsolutePath() + File.separator, Files.FileType.Absolute);
        RunningGame game = new RunningGame(Play.start(config));
        // Gdx.app must be the desktop application the started thread builds before anything is
        // posted to it. idle fails if that thread dies first.
        while (!(Gdx.app instanceof Lwjgl3Application)) {
            game.idle();
        }
        game.waitUntil(() -> ((Game) Gdx.app.getApplicationListener()).getScreen() instanceof GameScreen);
        return game;
    }

    /** Writes the save where the game's Preferences "idlequest" read it, and starts the game. */
    public static RunningGame start(File saveDir, PlayerData save) throws Exception {
        Properties prefs = new Properties();
        // The desktop preferences load a Properties XML file named after the preferences. The key
        // "main" holds the whole save as JSON.
        prefs.setProperty("main", new Json().toJson(save));
        try (OutputStream out = new FileOutputStream(new File(saveDir, "idlequest"))) {
            prefs.storeToXML(out, null);
        }
        return start(saveDir);
    }

    /** Runs the task on the GL thread between two frames and gives its result. */
    public <T> T onGl(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Gdx.app.postRunnable(future);
        while (!future.isDone()) {
            idle();
        }
        // A task that threw, including a failed assertion, comes back as an ExecutionException, so
        // the test fails with it.
        return future.get();
    }

    /** Lets the game play until the condition, read on the GL thread, holds (a minute at most). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is read before the deadline is checked, so one that already holds passes
        // without waiting.
        long end = System.currentTimeMillis() + 60_000;
        while (!onGl(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not get there in a minute");
            }
            idle();
        }
    }

    private void idle() throws InterruptedException {
        if (!gl.isAlive()) {
            throw new AssertionError("the game ended");
        }
        // Runs 10 ms of Robolectric main-looper work, then waits up to 10 ms on the GL thread. The
        // join returns at once if the thread has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        gl.join(10);
    }

    /** Closes the window, as the player would, and waits for the game to end. */
    @Override
    public void close() throws InterruptedException {
        // exit only asks the loop to stop after its current frame.
        Gdx.app.exit();
        Play.run(gl);
    }
}
