/*
 * Walks a character along a list of waypoints, one step per tick, and runs an optional callback
 * once the last waypoint is reached. move resets state and copies the points, then tick must be
 * called each frame. Once complete is set, tick returns at once, so the callback fires a single
 * time per move.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.utils.MiscUtils;

public class MoveHelper {

    /**
     * Holds copies of the caller's points, so the caller may reuse or change its own array.
     */
    Array<Vector2> path = new Array<>();
    private Character character;
    private Vector2 facing = new Vector2();
    private int index = 0;
    private boolean complete = false;
    /**
     * Passed straight to MiscUtils.followVector each tick.
     */
    private float speed = 1.5F;

    private Runnable callback;

    public MoveHelper() {

    }

    private void reportComplete() {
        complete = true;
        if (callback != null) {
            callback.run();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isComplete() {
        return complete;
    }

    public void move(Character character, Array<Vector2> path) {
        move(character, path, null);
    }


    /**
     * Starting a new move, even mid-way through another, restarts from the first waypoint and
     * replaces the old callback.
     */
    public void move(Character character, Array<Vector2> path, Runnable callback) {
        this.complete = false;
        this.character = character;
        this.callback = callback;
        this.index = 0;

        this.path.clear();

        for (Vector2 point : path) {
            this.path.add(new Vector2(point));
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void tick(float delta) {
        if (complete) return;

        // An empty path completes on the first tick without touching the character.
        if (path.size == 0) {
            reportComplete();
            return;
        }

        MiscUtils.followVector(character.getPosVector(), path.get(index), speed, delta);
        facing.set(path.get(index)).sub(character.getPosVector());

        //check distance
        if (character.getPosition().dst(path.get(index)) == 0) {
            index++;
            if (index >= path.size) {
                reportComplete();
            }
        }

    }
}
