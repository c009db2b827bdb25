/*
 * Makes an NPC find a non-NPC to fight and hand the fight to a child AttackTask. With no attack
 * running, a tick gathers characters within range, drops itself and other NPCs, and picks the
 * closest living one. It then kills the character's other tasks and starts the attack. The task
 * completes when the NPC strays over 10 units from its initial position, and it forwards the
 * attack's completion to its own telegraph.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;

public class SearchAndDestroyTask extends ACharacterTask implements Telegraph {

    private Array<Character> characters = new Array<Character>();
    private AttackTask attackTask;

    private float range = 2.5f;
    private float coolDown = 0;


    public float getRange() {
        return range;
    }

    @Override
    public void incomingMessage(ACharacterTask task, Object payload) {
        // Clearing the reference lets the next tick search again; the finished child travels on as
        // the payload of the forwarded message.
        attackTask = null;
        if (telegraph != null) {
            telegraph.incomingMessage(this, task);
        }
    }

    @Override
    public void kill() {
        super.kill();
        if (attackTask != null) {
            character.killTask(attackTask);
        }
    }

    public void setRange(float range) {
        this.range = range;
    }

    @Override
    protected void tick(float delta) {
        // coolDown only grows, so nothing happens during the first 3 seconds of active ticks;
        // after that, every tick runs the checks below.
        coolDown += delta;

        if (coolDown < 3) return;

        Character nearby = null;

        // The cast requires the owner to be an NPCCharacter; any other owner throws
        // ClassCastException here.
        NPCCharacter character = (NPCCharacter) this.character;

        if(character.getInitialPos().dst(character.getPosVector()) > 10) {
            // strayed too far from the initial position
            onComplete();
            return;
        }


        if (attackTask == null) {
            characters.clear();
            API.Instance().World.getCharactersAround(character.getPosition().x, character.getPosition().y, range, characters);

            characters.removeValue(character, true);

            if (character instanceof NPCCharacter) {
                for (int i = characters.size-1; i >= 0; i--){
                    Character ch = characters.get(i);
                    if(ch instanceof NPCCharacter) {
                        characters.removeIndex(i);
                    }

                }
            }

            // The first entry, when alive, seeds the closest distance even when it is beyond 30 units,
            // so it can remain chosen; dead entries are skipped by the isDead checks.
            float closestDistance = 9999999999999999999999f;

            if(characters.size > 0) {
                if (!characters.first().isDead()) {
                    closestDistance = characters.first().getPosition().dst(character.getPosition());
                    nearby = characters.first();
                }

                for (Character character1 : characters) {
                    if (character1.isDead()) continue;
                    float distance = character1.getPosition().dst(character.getPosition());

                    if (character1 != character) {
                        // it's not me
                        if (distance < closestDistance) {
                            // A later candidate must also be under 30 units to replace the current
                            // choice.
                            if (distance < 30) {
                                nearby = character1;
                                closestDistance = distance;
                            }
                        }
                    }
                }
            }

            if(nearby != null) {

                if (!nearby.isDead()) {
                    // clear
                    for (int i = character.getTasks().size - 1; i >= 0; i--) {
                        if(character.getTasks().get(i) != this) {
                            ((ACharacterTask) character.getTasks().get(i)).kill();
                        }
                    }

                    attackTask = new AttackTask();
                    attackTask.create(character, nearby);
                    character.addTask(attackTask);
                    attackTask.registerTelegraph(this);
                    attackTask.start();
                }

            }
            
        }
    }
}
