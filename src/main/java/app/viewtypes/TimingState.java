/*
 * Static timing and frame counters shared across the whole process; the class is used through its
 * class-level fields, not through instances.
 */
package app.viewtypes;

public final class TimingState {

    public static long startTime;
    public static long lastTime;
    public static int frameCount;
    public static long totalTime;
    public static int sampleCount;
    public static float frameRate;
    public static int droppedFrames;
    public static int skippedFrames;
}
