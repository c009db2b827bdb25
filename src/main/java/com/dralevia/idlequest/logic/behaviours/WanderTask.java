package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class WanderTask extends ACharacterTask {


    /**
     * Countdown in delta units until the next move attempt; it is set in start() and reset in
     * tick().
     */
    private float waitTillMove;
    Vector2 initialPos = new Vector2();

    MoveToTask moveTask;

    private void moveSomewhere () {
        if(moveTask == null || moveTask.isComplete()) {
            // The search is centred on the position captured in start(), not the current position,
            // so each hop is anchored to the same point.
            Vector2 newGoal = character.goalMap.findFreePointAround(initialPos, 0.5f, 2f);

            // With no free point, nothing is queued until the timer expires again.
            if(newGoal != null) {
                moveTask = new MoveToTask();
                moveTask.set(character);
                moveTask.speedLimit = 0.5f;
                moveTask.setTarget(newGoal.x, newGoal.y);

                character.addTask(moveTask);
                moveTask.start();
            }
        }
    }

    @Override
    public void start() {
        super.start();
        initialPos.set(character.getPosition());
        // The first wait is between 0.5 and 16.5.
        waitTillMove = MathUtils.random(0, 16f) + 0.5f;
    }

    @Override
    protected void tick (float delta) {
        if(waitTillMove > 0) {
            waitTillMove -= delta;
        }
        // This is a separate check, so a countdown that reaches zero on this tick fires at once.
        if(waitTillMove <= 0) {
            // The timer resets to 7–15 even when moveSomewhere() skips because a move is still
            // running.
            waitTillMove = MathUtils.random(7, 15f);
            moveSomewhere();
        }
    }
}
