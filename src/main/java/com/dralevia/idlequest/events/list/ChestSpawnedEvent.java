/*
 * Event carrying the spawned chest entity and the position where it appeared.
 */
package com.dralevia.idlequest.events.list;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.entities.ChestEntity;

public class ChestSpawnedEvent extends Event {

    ChestEntity entity;
    Vector2 position = new Vector2();

    public void setEntity(ChestEntity entity) {
        this.entity = entity;
    }

    public ChestEntity getEntity() {
        return entity;
    }

    /**
     * Copies the components into the event's own vector, so later changes to the caller's vector
     * don't move the stored position.
     */
    public void setPosition(Vector2 position) {
        this.position.set(position);
    }

    public Vector2 getPosition() {
        return position;
    }


    @Override
    public void reset() {

    }
}
