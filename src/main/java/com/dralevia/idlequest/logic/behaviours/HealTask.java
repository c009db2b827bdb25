/*
 * Heals the most damaged living hero each tick while chasing a party member through a child
 * ChaseTask. Every tick rescans the party and picks the hero with the largest getHpDiff. If the
 * healer is itself the most damaged, it follows the first other living hero instead. The chase is
 * replaced whenever its target changes, and it is killed along with this task.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.heroes.IHealer;

public class HealTask extends ACharacterTask {

    private ChaseTask chaseTask;
    private Character chaseTarget;

    /**
     * Returns the first living hero in party order other than this character, or null when nobody
     * else is alive.
     */
    private Character anybodyButMe() {
        // get all characters
        Array<HeroCharacter> heroes = API.Instance().World.getParty().getHeroes();

        for (int i = 0; i < heroes.size; i++) {
            HeroCharacter hero = heroes.get(i);
            if (!hero.isDead()) {
                if (hero != character) {
                    return hero;
                }
            }
        }

        return null;
    }

    public Character getChaseTarget() {
        return chaseTarget;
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
        chaseTarget = null;
        chaseTask = null;
    }

    @Override
    protected void tick(float delta) {

        // find most damaged party member
        // go to him
        // heal him if possible

        // get all characters
        Array<HeroCharacter> heroes = API.Instance().World.getParty().getHeroes();
        // Starting from the healer means another hero wins only with a strictly larger hp
        // difference, so a tie keeps the healer. Example: healer at 20 and heroes at 20 and 35
        // picks the 35 hero.
        HeroCharacter mostDamaged = (HeroCharacter) this.character;
        float hpDiff = this.character.getHpDiff();

        for (int i = 0; i < heroes.size; i++) {
            HeroCharacter hero = heroes.get(i);
            if (!hero.isDead()) {
                if (hpDiff < hero.getHpDiff()) {
                    hpDiff = hero.getHpDiff();
                    mostDamaged = hero;
                }
            }
        }

        chaseTarget = mostDamaged;
        if (chaseTarget == character) {
            chaseTarget = anybodyButMe();
        }


        if (chaseTarget != null) {
            if (chaseTask == null) {
                chaseTask = new ChaseTask();
                chaseTask.create(character, chaseTarget);
                character.addTask(chaseTask);
                chaseTask.start();
            } else {
                if (chaseTask.getTarget() != chaseTarget) {
                    // spawn new one
                    chaseTask.kill();
                    chaseTask = new ChaseTask();
                    chaseTask.create(character, chaseTarget);
                    character.addTask(chaseTask);
                    chaseTask.start();
                }
            }
        }


        if(character instanceof IHealer) {
            IHealer healer = (IHealer)character;
            if (!mostDamaged.isDead()) {
                // Heals mostDamaged, which may be the healer itself, even while the chase follows
                // someone else; only IHealer characters attempt it.
                healer.tryAndHeal(mostDamaged);
            }
        }
    }
}
