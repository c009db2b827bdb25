/*
 * Walks a character to a dead hero, then adds revive effort each tick while close enough. A child
 * MoveToTask heads for a point one unit short of the target, and its completion message turns
 * reviving on. The task completes once the target is no longer dead, killing any unfinished move.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class ReviveTask extends ACharacterTask implements Telegraph{
    private HeroCharacter target;

    private MoveToTask move;

    private boolean reviving = false;


    public  void create(Character character, HeroCharacter target) {
        this.target = target;
        set(character);

        // A missing or living target completes the task right at creation.
        if(target == null || !target.isDead()) {
            onComplete();
        }
    }


    @Override
    public void incomingMessage(ACharacterTask task, Object payload) {
        if (task instanceof MoveToTask) {
            reviving = true;
        }
    }

    @Override
    public void start() {
        super.start();
        // stop one unit short of the target
        Vector2 sub = new Vector2();
        // The goal is the target minus a unit vector toward it: from (0,0) toward (4,3) the move
        // ends at (3.2, 2.4), one unit short.
        sub.set(target.getPosVector()).sub(character.getPosition());
        Vector2 clone = new Vector2(sub);
        clone.nor().scl(1.f);
        sub.sub(clone);

        sub.add(character.getPosition());

        // create move task
        move = new MoveToTask();

        move.create(character, sub.x, sub.y);


        character.addTask(move);

        move.registerTelegraph(this);
        move.start();
    }

    @Override
    protected void tick(float delta) {
        if (!target.isDead()) {
            if (move != null && !move.isComplete()) {
                move.kill();
            }

            onComplete();
            return;
        }

        if (reviving) {
            // Effort only accrues within 1.5 units, which covers the one-unit stopping gap.
            if (character.getPosVector().dst(target.getPosVector()) < 1.5f) {
                target.addToReviveEffort(delta);
                return;
            }
        }

    }
}
