// Stand-in for the tracking SDK's user API (not served): keeps the user id, sends nothing.
package com.cyvazo;

import java.util.HashSet;
import java.util.Set;

import app.tracking.bridge.UserBridge;

public class r_2 {
    private final Set<UserBridge.UserUrlListener> listeners = new HashSet<>();
    public String userId;

    public Set<UserBridge.UserUrlListener> d() {
        return listeners;
    }

    public void f(String userId) {
        this.userId = userId;
    }
}
