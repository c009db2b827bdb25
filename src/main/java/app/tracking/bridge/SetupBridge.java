/*
 * Holds the injected gd instance after a null check and adds no behaviour of its own.
 */
package app.tracking.bridge;

import com.cyvazo.gd;

import kotlin.jvm.internal.Intrinsics;

public final class SetupBridge {

    private final gd api;

    public SetupBridge(gd api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }
}
