/*
 * Stores the injected w0_2 and the SessionUrlListener set read from it once at construction;
 * SessionUrlListener receives a URL through onUrlChanged.
 */
package app.tracking.bridge;

import com.cyvazo.w0_2;

import java.net.URL;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SessionBridge {

    private final w0_2 api;
    private final Set<SessionUrlListener> urlListeners;

    public SessionBridge(w0_2 api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
        this.urlListeners = api.d();
    }

    public interface SessionUrlListener {

        void onUrlChanged(URL url);
    }
}
