package app.tracking.bridge;

import com.cyvazo.gd;

import ob.l_2;

/**
 * Holds the setup configuration API; nothing is exposed from it yet.
 */
public final class SetupBridge {

    private final gd api;

    public SetupBridge(gd api) {
        l_2.e(api, "api");
        this.api = api;
    }
}
