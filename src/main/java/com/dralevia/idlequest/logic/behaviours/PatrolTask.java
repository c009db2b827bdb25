/*
 * Walks a character through a fixed list of points in a loop, using one child MoveToTask per leg
 * at a speed of at most 1.2. The waiting flag marks that a new leg must start. The child's
 * completion message advances the index, wraps it to 0 after the last point, and sets waiting
 * again.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.logic.character.Character;

public class PatrolTask extends ACharacterTask implements Telegraph {
    private Array<Vector2> points = new Array<Vector2>();

    private MoveToTask currentTask;

    private boolean waiting = true;
    private int currentIndex = 0;

    public  void create(Character character, Array<Vector2> points) {
        this.points.clear();
        this.points.addAll(points);
        set(character);
    }

    @Override
    public void incomingMessage(ACharacterTask task, Object payload) {
        currentIndex++;

        if(currentIndex >= points.size) {
            currentIndex = 0;
        }
        waiting = true;
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void tick(float delta) {
        // Reports the current patrol point as an interest on every tick, whether or not a leg is
        // in progress.
        character.reportInterestPoint(points.get(currentIndex).x, points.get(currentIndex).y, 1, 1.7f);

        if (waiting) {
            // spawn move task to points
            currentTask = Pools.obtain(MoveToTask.class);
            currentTask.speedLimit = 1.2f;
            currentTask.create(character, points.get(currentIndex).x, points.get(currentIndex).y);
            character.addTask(currentTask);
            currentTask.registerTelegraph(this);
            currentTask.start();
            waiting = false;
        }
    }
}
