/*
 * Abstract poolable base for events; its reset clears nothing.
 */
package com.dralevia.idlequest.events;

import com.badlogic.gdx.utils.Pool;

public abstract class Event implements Pool.Poolable {

    public Event() {

    }

    @Override
    public void reset() {

    }

}
