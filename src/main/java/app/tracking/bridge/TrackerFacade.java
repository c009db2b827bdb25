/*
 * Builds the tracking bridges from injected api objects and exposes them through one facade. The
 * constructor rejects any null api and keeps the core instance for flush and callback
 * registration. It wraps the user and session apis together in UserBridge and gives each remaining
 * api its own bridge. The shared instance comes from a static lookup through Companion, not from
 * this constructor.
 */
package app.tracking.bridge;

import com.cyvazo.fd;
import com.cyvazo.ff;
import com.cyvazo.gd;
import com.cyvazo.k5_2;
import com.cyvazo.l2_2;
import com.cyvazo.o1_2;
import com.cyvazo.o3_2;
import com.cyvazo.r_2;
import com.cyvazo.w0_2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import listener.CoreListener;

public final class TrackerFacade {

    public static final Companion Companion = new Companion(null);
    private final l2_2 core;
    private final UserBridge user;
    private final SetupBridge setup;
    private final PreferencesBridge preferences;
    private final StateBridge state;
    private final LogBridge log;
    private final SensitivityBridge sensitivity;
    private final CoreListener coreListener;

    public TrackerFacade(
            l2_2 coreApi,
            r_2 userApi,
            w0_2 sessionApi,
            gd setupConfigurationApi,
            ff preferencesApi,
            o3_2 stateApi,
            k5_2 logApi,
            fd sensitivityApi) {
        Intrinsics.checkNotNullParameter(coreApi, "coreApi");
        Intrinsics.checkNotNullParameter(userApi, "userApi");
        Intrinsics.checkNotNullParameter(sessionApi, "sessionApi");
        Intrinsics.checkNotNullParameter(setupConfigurationApi, "setupConfigurationApi");
        Intrinsics.checkNotNullParameter(preferencesApi, "preferencesApi");
        Intrinsics.checkNotNullParameter(stateApi, "stateApi");
        Intrinsics.checkNotNullParameter(logApi, "logApi");
        Intrinsics.checkNotNullParameter(sensitivityApi, "sensitivityApi");

        this.core = coreApi;
        // The session api has no field of its own here; it is wrapped only inside UserBridge.
        this.user = new UserBridge(userApi, sessionApi);
        this.setup = new SetupBridge(setupConfigurationApi);
        this.preferences = new PreferencesBridge(preferencesApi);
        this.state = new StateBridge(stateApi);
        this.log = new LogBridge(logApi);
        this.sensitivity = new SensitivityBridge(sensitivityApi);
        // Obtained from core once, during construction, and kept for the facade's lifetime.
        this.coreListener = coreApi.b();
    }

    /**
     * Delegates to Companion, so Java callers can use a plain static call.
     */
    public static final TrackerFacade getInstance() {
        return Companion.getInstance();
    }

    public final PreferencesBridge getPreferences() {
        return preferences;
    }

    public final UserBridge getUser() {
        return user;
    }

    public final void flush() {
        core.d();
    }

    /**
     * Only name is null-checked; callback is handed to core as given, so it may be null.
     */
    public final void registerCallback(String name, CoreListener callback) {
        Intrinsics.checkNotNullParameter(name, "name");
        core.c(name, callback);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates the static Companion field from a null marker by running the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TrackerFacade getInstance() {
            // Returns whatever o1_2.a_5.f() yields on each call; nothing is cached here.
            return o1_2.a_5.f();
        }
    }
}
