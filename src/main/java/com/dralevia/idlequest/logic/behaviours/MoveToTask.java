/*
 * Moves a character to a point along a cached path, refreshing the path at most every COOL_DOWN
 * seconds while waypoints remain. Goals under 20 units use the local pathfinder and farther ones
 * the world's global pathfinder. The result is copied into pooled vectors and followed from the
 * first waypoint. Reaching the goal snaps the position onto it and completes the task, notifying
 * any registered telegraph.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class MoveToTask extends ACharacterTask {

    private static float COOL_DOWN = 0.9f;

    private float x;
    private float y;
    public float speedLimit = 1000.0f;

    private float pathRequestCoolDown = 0;

    Array<Vector2> pathCache = new Array<>();

    int nextPointIndex = 0;


    /**
     * Owned copies are needed because the pathfinder result is freed right after each request;
     * every copy comes from the Vector2 pool and returns there in freePathCache.
     */
    private void copyPathCache(Array<Vector2> reference) {
        freePathCache();

        for (Vector2 vector2 : reference) {
            pathCache.add(Pools.obtain(Vector2.class).set(vector2));
        }

    }

    private void freePathCache() {

        for (Vector2 vector2 : pathCache) {
            Pools.free(vector2);
        }
        pathCache.clear();
    }

    private void moveUsingPath(float delta) {
        if(pathCache != null) {
            int pathCacheSize = pathCache.size;

            if (pathCacheSize > 0) {

                boolean lastMirror = false;
                Vector2 nextPoint;
                // Once every waypoint has been passed, the final goal itself becomes the next
                // point, held in a temporary pooled vector.
                if (nextPointIndex < pathCacheSize) {
                    nextPoint = pathCache.get(nextPointIndex);
                } else {
                    nextPoint = Pools.obtain(Vector2.class);
                    nextPoint.set(x, y);
                    lastMirror = true;

                }

                Vector2 moveVector = Pools.obtain(Vector2.class);

                // just move towards it
                float speed = Math.min(character.speed, speedLimit);

                moveVector.set(nextPoint).sub(character.getPosVector()).nor().scl(speed * delta);

                if (lastMirror) {
                    Pools.free(nextPoint);
                }

                // Clamps the step so it never overshoots the goal: speed 2 and delta 0.5 give a
                // step of 1, but a goal 0.3 away shrinks the step to 0.3.
                float distance = character.getPosVector().dst(x, y);
                if (distance < moveVector.len()) {
                    moveVector.nor().scl(distance);
                }


                character.moveBy(moveVector);
                character.setFacingVector(moveVector);

                Pools.free(moveVector);

                if (character.getPosVector().epsilonEquals(nextPoint, 0.05f)) {
                    nextPointIndex++;
                }
            }
        }

        // Arrival is tested even when the cache is empty, so the task completes whenever the
        // character is within 0.05 of the goal.
        if(character.getPosVector().epsilonEquals(x, y, 0.05f)) {

            // we arrived at out destination
            if(pathCache != null) {
                freePathCache();
            }
            pathRequestCoolDown = 0;
            // correct errors
            character.getPosVector().set(x, y);
            onComplete();
        }
    }

    public  void create(Character character, float x, float y) {
        this.x = x;
        this.y = y;
        set(character);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setTarget(float x, float y) {
        // check out if target differs
        if ( ((int) x != (int) this.x) && ((int)y != (int) this.y)) {
            pathRequestCoolDown = 0;
        }

        this.x = x;
        this.y = y;

    }

    @Override
    public void tick(float delta) {

        if (!active) return;

        pathRequestCoolDown -= delta;

        // An empty cache leaves nothing to follow, so a path is requested on this tick.
        if (pathCache.size == 0) {
            pathRequestCoolDown = 0;
        }

        boolean isHero = character instanceof HeroCharacter;

        if (pathRequestCoolDown < 0) pathRequestCoolDown = 0;
        if (pathRequestCoolDown > 0) {
            // just move using what we have
            moveUsingPath(delta);
            return;
        }

        Vector2 from = Pools.obtain(Vector2.class);
        Vector2 to = Pools.obtain(Vector2.class);

        from.set(character.getPosVector());
        from.x = Math.round(from.x);
        from.y = Math.round(from.y);
        to.set(x, y);

        Array<Vector2> result = null;

        if (from.dst(to) < 20) {

            result = API.Instance().Pathfinder.findPath(character.getHeatMap(), from, to);
        } else {
            result = API.Instance().World.getGlobalPathFinder().findPath(from, to, 50, 200);
        }

        if (result == null) {
            result = pathCache;
        }

        if(result != null) {
            int pathCursor = result.size;
            this.nextPointIndex = 0;

            copyPathCache(result);

        }

        API.Instance().Pathfinder.freeResult();

        // Set after every request, whether or not it found a path.
        pathRequestCoolDown = COOL_DOWN;

        Pools.free(from);
        Pools.free(to);

        moveUsingPath(delta);

    }
}
