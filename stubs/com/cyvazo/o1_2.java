// Stand-in for the tracking SDK's holder of the facade (not served): builds one TrackerFacade over
// the stand-in APIs of this folder.
package com.cyvazo;

import app.tracking.bridge.TrackerFacade;

public class o1_2 {
    public static final o1_2 a_5 = new o1_2();
    private final l2_2 core = new l2_2();
    public final r_2 user = new r_2();
    public final ff preferences = new ff();
    private TrackerFacade facade;

    public synchronized TrackerFacade f() {
        if (facade == null) {
            facade = new TrackerFacade(core, user, new w0_2(), new gd(), preferences, new o3_2(), new k5_2(), new fd());
        }
        return facade;
    }
}
