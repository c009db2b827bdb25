package app.tracking.bridge;

import com.cyvazo.fd;

import ob.l_2;

/**
 * Holds the sensitivity API; nothing is exposed from it yet.
 */
public final class SensitivityBridge {

    private final fd api;

    public SensitivityBridge(fd api) {
        l_2.e(api, "api");
        this.api = api;
    }
}
