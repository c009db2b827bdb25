// Stand-in for the tracking SDK's session API (not served): no session is recorded.
package com.cyvazo;

import java.util.HashSet;
import java.util.Set;

import app.tracking.bridge.SessionBridge;

public class w0_2 {
    private final Set<SessionBridge.SessionUrlListener> listeners = new HashSet<>();

    public Set<SessionBridge.SessionUrlListener> d() {
        return listeners;
    }
}
