/*
 * Takes a character on a long trip by thinning a global path into waypoints and walking them one
 * MoveToTask at a time. create plans the whole route up front and completes at once for trips
 * under 5 units or when no waypoints result. Each child's completion message advances cursor, and
 * the next tick starts a move to the following waypoint.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;

public class TravelToTask extends ACharacterTask implements Telegraph{

    private float x;
    private float y;

    private MoveToTask moveToTask;

    Array<Vector2> pathCache = new Array<> ();

    private int cursor = 0;

    /**
     * Keeps indices 0, 4, 8 and so on, then appends the last point if it was skipped: a 10-point
     * path becomes points 0, 4, 8 and 9.
     */
    private void copyPathCache(Array<Vector2> reference) {
        freePathCache();
        if (reference == null) return;
        int i = 0;

        for (Vector2 vector2 : reference) {
            if (i % 4 == 0) {
                pathCache.add(Pools.obtain(Vector2.class).set(vector2));
            }
            i++;
        }

        if(pathCache.get(pathCache.size - 1).dst(reference.get(reference.size - 1)) > 0) {
            pathCache.add(Pools.obtain(Vector2.class).set(reference.get(reference.size-1)));
        }

    }

    private void freePathCache() {

        for (Vector2 vector2 : pathCache) {
            Pools.free(vector2);
        }
        pathCache.clear();
    }


    public  void create(Character character, float x, float y) {
        this.x = x;
        this.y = y;
        set(character);

        Vector2 target = new Vector2(x, y);

        if (target.dst(character.getPosVector()) < 5) {
            // we travelled enough
            onComplete();
            return;
        }


        copyPathCache(API.Instance().World.getGlobalPathFinder().findPath(character.getPosVector(), target, 50, 200));


        API.Instance().Pathfinder.freeResult();

        if (pathCache.size == 0) {
            System.out.println("no path found");
            onComplete();
        }

    }

    @Override
    public void incomingMessage(ACharacterTask task, Object payload) {
        moveToTask = null;
        cursor++;
    }

    @Override
    protected void tick(float delta) {

        // Completes on arrival within 0.01 of the goal, or once cursor has passed the last
        // waypoint.
        if((Vector2.dst(x, y, character.getX(), character.getY())) < 0.01f || cursor >= pathCache.size) {
            onComplete();
            return;
        }

        if (moveToTask == null || moveToTask.isComplete()) {
            MoveToTask moveTask = new MoveToTask();

            Vector2 peak = pathCache.get(cursor);

            moveTask.registerTelegraph(this);
            moveTask.create(character, peak.x, peak.y);

            character.addTask(moveTask);
            moveTask.start();

            moveToTask = moveTask;
        }
    }
}
