// Stand-in for the tracking SDK's core API (not served): takes the calls TrackerFacade makes, records
// and sends nothing.
package com.cyvazo;

import listener.CoreListener;

public class l2_2 {
    private final CoreListener listener = new CoreListener() {
    };

    public CoreListener b() {
        return listener;
    }

    public void c(String name, CoreListener callback) {
    }

    public void d() {
    }
}
