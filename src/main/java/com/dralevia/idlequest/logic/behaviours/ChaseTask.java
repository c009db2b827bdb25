/*
 * Keeps a character moving toward another character by steering a child MoveToTask at the target's
 * current position each tick. The child reports back through Telegraph when it finishes, which
 * clears moveTask so a later tick can spawn a fresh one. Killing the chase also kills the current
 * child.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.logic.character.Character;

public class ChaseTask extends ACharacterTask implements Telegraph {
    private Character target;
    MoveToTask moveTask;

    private float timePassed = 0;

    public static int RAY_COUNT = 18;

    private void startMoveTask() {
        moveTask = new MoveToTask();
        moveTask.create(character);
        character.addTask(moveTask);
        moveTask.start();
        moveTask.registerTelegraph(this);
    }

    private float random = 0;
    public  void create(Character character, Character target) {
        this.target = target;
        set(character);
    }

    public Character getTarget() {
        return target;
    }

    @Override
    public void incomingMessage(ACharacterTask task, Object payload) {
        moveTask = null;
    }

    @Override
    public void kill() {
        super.kill();
        if (moveTask != null) {
            moveTask.kill();
        }
    }



    @Override
    public void onComplete() {
        moveTask.kill();
        super.onComplete();
    }



    public void setTarget(Character target) {
        this.target = target;
    }



    @Override
    public void start() {
        super.start();
        random = MathUtils.random(-0.2f, 0.2f);
        startMoveTask();

    }

    @Override
    protected void tick(float delta) {
        timePassed += delta;

        Vector2 vector2 = Pools.obtain(Vector2.class);
        vector2.set(target.getPosition());


        // Steering only happens while the target is closer than 40 units; a farther target leaves
        // the current child heading for its last goal.
        if (character.getPosition().dst(vector2.x, vector2.y) < 40) {
            character.chasingInterests(vector2, random);

            // The heat value is scaled by 10, so a target spot with heat at or below -0.5 scores
            // -5 or lower; such a spot is neither set as the new goal nor used to start a new
            // move.
            float forEnemy = 10 * character.getHeatMap().queryAt(vector2.x, vector2.y);

            if (moveTask != null) {
                // just move it instead
                if (forEnemy > -5) {
                    moveTask.setTarget(vector2.x, vector2.y);
                }
            } else {
                if (character.getPosition().dst(vector2.x, vector2.y) > 0.2f) {
                    // there is no move task spawn one instead
                    if (forEnemy > -5) {
                        startMoveTask();
                        moveTask.setTarget(vector2.x, vector2.y);
                    }
                }
            }
        }

        Pools.free(vector2);
    }
}
