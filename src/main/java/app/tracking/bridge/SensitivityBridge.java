/*
 * Holds the injected fd instance after rejecting null, and offers no operations of its own.
 */
package app.tracking.bridge;

import com.cyvazo.fd;

import kotlin.jvm.internal.Intrinsics;

public final class SensitivityBridge {

    private final fd api;

    public SensitivityBridge(fd api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }
}
