package com.dralevia.idlequest.threadutils;

import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Remembers the render (GL) thread so that code which must only run there can check it.
 */
public class ThreadUtils {

    private static Thread gdxThread;

    public static void setGdxThread(Thread thread) {
        // Passing null switches the check off again.
        gdxThread = thread;
    }

    /**
     * Throws when called from any thread but the one given to setGdxThread; does nothing before
     * that thread is set.
     */
    public static void gdxThreadSafetyCheck() {
        Thread current = Thread.currentThread();
        if (gdxThread != null && current != gdxThread) {
            // Both thread names go into the message so the wrong caller shows in the log.
            throw new GdxRuntimeException("Called from thread " + current.getName() + ", not from the gdx thread " + gdxThread.getName());
        }
    }
}
