package com.brivino.example;

import android.app.Activity;

import com.brivino.Brivino;
import com.brivino.BrivinoCallback;
import com.brivino.BrivinoException;
import com.brivino.BrivinoUser;
import com.brivino.MetaDataBuilder;

/**
 * The caller's part of the support library: identify the user once, then open support (the FAQ,
 * the ticket form or the running chat) from a screen of the app.
 */
public class SupportExample {

    /**
     * host is the support server's address, e.g. the replacement server's url() on this machine.
     */
    public static void openSupport(Activity activity, String host, String applicationToken, String userId, BrivinoCallback events) {
        // The display name is derived from the id, e.g. userId "42" becomes "Player 42".
        BrivinoUser user = new BrivinoUser(userId)
                .userName("Player " + userId)
                .metadata(new MetaDataBuilder().platform("Android").appVersion("1.0.18").build());
        // Support is shown only after initialisation reports success. A failed init reaches
        // events.onException and nothing opens.
        Brivino.getInstance().initSupport(applicationToken, user, host, new BrivinoCallback() {
            @Override
            public void onInitialised() {
                events.onInitialised();
                Brivino.getInstance().showSupport(activity);
            }

            @Override
            public void onException(BrivinoException e) {
                events.onException(e);
            }

            @Override
            public void onNewMessages(int count) {
                events.onNewMessages(count);
            }
        });
    }
}
