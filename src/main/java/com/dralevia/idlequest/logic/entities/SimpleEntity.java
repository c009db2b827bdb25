/*
 * Base for pooled world entities: subclasses set up in create, advance in act, and call remove to
 * raise the flag that isMarkedForRemoval reports.
 */
package com.dralevia.idlequest.logic.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public abstract class SimpleEntity implements Pool.Poolable {
    private boolean cleanupFlag = false;
    protected Vector2 position = new Vector2();

    public abstract void create();

    public abstract void act(float delta);

    public boolean isMarkedForRemoval() {
        return cleanupFlag;
    }

    protected void remove() {
        this.cleanupFlag = true;
    }


    public Vector2 getPosition() {
        return position;
    }


    /**
     * Copies the coordinates into the entity's own vector rather than keeping the caller's.
     */
    public void setPosition(Vector2 position) {
        this.position.set(position);
    }
}
