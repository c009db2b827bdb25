package com.dralevia.idlequest.events;

import com.badlogic.gdx.utils.Array;

/**
 * For registering listeners of the same type for different events
 */
public interface GenericEventListener extends EventListener {
    /**
     * Read only at registration, once for each class returned.
     */
    Array<Class<? extends Event>> getEvents();
}
