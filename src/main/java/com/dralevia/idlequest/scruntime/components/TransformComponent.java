package com.dralevia.idlequest.scruntime.components;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.scruntime.GameObject;

/**
 * Position and scale of an object relative to its parent.
 */
public class TransformComponent extends AComponent {

    public Vector2 position = new Vector2();
    public Vector2 scale = new Vector2(1, 1);

    /**
     * Turns a point local to the object into world space in place, applying the object's scale and
     * position and then those of each parent up to the root; objects without a transform leave
     * the point as it is.
     */
    public static Vector2 localToWorld(GameObject gameObject, Vector2 vector) {
        for (GameObject object = gameObject; object != null; object = object.getParent()) {
            TransformComponent transform = object.getComponent(TransformComponent.class);
            if (transform != null) {
                // Scale is applied before position, innermost object first. A child at (1,0) under
                // a parent with scale 2 and position (10,0) maps local (1,0) to (2,0), then to
                // (14,0). There is no rotation.
                vector.scl(transform.scale).add(transform.position);
            }
        }
        return vector;
    }
}
