/*
 * Base for components holding a back-reference to their owning GameObject, kept out of Json output
 * by transient, which remove uses to detach itself.
 */
package com.dralevia.idlequest.scruntime.components;

import com.dralevia.idlequest.scruntime.GameObject;

public abstract class AComponent {

    private transient GameObject gameObject;

    public GameObject getGameObject () {
        return gameObject;
    }

    public void setGameObject (GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public void remove () {
        // Does nothing while unattached.
        if (gameObject == null) return;
        gameObject.removeComponent(this);
    }

    public void reset () {
    }

}
