/*
 * Attacks one target until it dies, keeping a ChaseTask on the same character so the attacker
 * stays close. The chase is created lazily on the first tick and is killed when the attack is
 * killed or completes.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.dralevia.idlequest.events.list.HeroChoseAttackTargetEvent;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class AttackTask extends ACharacterTask {
    private Character target;

    private ChaseTask chaseTask;
    /**
     * Heroes fire the target-chosen event here, at creation, not when the task starts.
     */
    public  void create(Character character, Character target) {
        this.target = target;
        set(character);

        if (character instanceof HeroCharacter) {
            HeroChoseAttackTargetEvent.quickFire(character, target);
        }
    }

    public Character getTarget() {
        return target;
    }

    @Override
    public void kill() {
        super.kill();
        if (chaseTask != null) {
            character.killTask(chaseTask);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (chaseTask != null) {
            chaseTask.kill();
        }
        target = null;
        chaseTask = null;
    }

    @Override
    protected void tick(float delta) {
        if (target != null) {
            if (chaseTask == null) {
                chaseTask = new ChaseTask();
                chaseTask.create(character, target);
                character.addTask(chaseTask);
                chaseTask.start();
            }
        }

        if (target != null) {
            // Called every tick; whether a hit lands is up to the character. Death is checked
            // after the attempt, so a target killed by this call ends the task in the same tick.
            character.tryAndAttack(target);

            if (target.dead) {
                onComplete();
            }
        }
    }
}
