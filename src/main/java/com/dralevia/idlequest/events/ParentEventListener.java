/*
 * Ties a set of child listeners to a parent's registration in EventModule, which calls the three
 * protected hooks. Activation registers every child. Deactivation disables the children at once
 * and deactivates them in a posted runnable. Destruction disables them, removes them right away
 * or, while a fire is running, in a posted runnable, then forgets them.
 */
package com.dralevia.idlequest.events;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Being a ChildEventListener itself, a parent can be the child of another parent, and its own
 * children then follow the outer one.
 */
public abstract class ParentEventListener implements ChildEventListener {

    Array<ChildEventListener> children = new Array<>();

    public void addChildListener(ChildEventListener childEventListener) {
        children.add(childEventListener);
    }

    protected void onEventListenerActivated(EventModule eventModule) {
        for (ChildEventListener childEventListener : children) {
            eventModule.registerEventListener(childEventListener);
        }
    }

    /**
     * Deactivation is always posted, since this hook may run inside a handler and deactivate
     * throws while a listener is firing.
     */
    protected void onEventListenerDeactivated(final EventModule eventModule) {
        for(ChildEventListener childEventListener : children) {
            final ChildEventListener childEventListenerFinal = childEventListener;
            eventModule.deferredDisable(childEventListener);
            //children are disabled right away so they stop receiving events,
            //the actual deactivation is posted to run later
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    eventModule.deactivate(childEventListenerFinal);
                }
            });
        }
    }

    protected void onEventListenerDestroyed(final EventModule eventModule) {
        for(ChildEventListener childEventListener : children) {
            final ChildEventListener childEventListenerFinal = childEventListener;
            eventModule.deferredDisable(childEventListener);
            // isFire tells whether removing now could touch a list that fireEvent is walking.
            if(eventModule.isFire()) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        eventModule.removeEventListener(childEventListenerFinal);
                    }
                });
            } else {
                eventModule.removeEventListener(childEventListener);
            }
        }
        children.clear();
    }

    public void removeChildListener(ChildEventListener childEventListener) {
        children.removeValue(childEventListener, true);
    }
}
