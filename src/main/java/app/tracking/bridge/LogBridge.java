/*
 * Keeps a non-null k5_2 reference and declares LogListener, whose callback receives a timestamp,
 * severity, tag and message for each event.
 */
package app.tracking.bridge;

import com.cyvazo.k5_2;

import kotlin.jvm.internal.Intrinsics;

public final class LogBridge {

    private final k5_2 api;

    public LogBridge(k5_2 api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public interface LogListener {

        void onEvent(long timestamp, String severity, String tag, String message);
    }
}
