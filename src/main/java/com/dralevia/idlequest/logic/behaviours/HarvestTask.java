package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.MathUtils;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.HarvestablePlantCharacter;

public class HarvestTask extends ACharacterTask {

    private Character target;

    private MoveToTask moveTask;

    private float offsetX, offsetY;

    /**
     * Each harvester gets a random offset of up to 0.5 in any direction, so several harvesters do not
     * stack on the same point.
     */
    public  void create(Character character, Character target) {
        this.target = target;
        set(character);

        float angle = MathUtils.random(MathUtils.PI2);
        float radius = MathUtils.random(0.5f);
        offsetX = radius * MathUtils.cos(angle);
        offsetY = radius * MathUtils.sin(angle);
    }

    public Character getTarget() {
        return target;
    }

    @Override
    public void kill() {
        super.kill();
        if (moveTask != null) {
            character.killTask(moveTask);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (moveTask != null) {
            moveTask.kill();
        }
        target = null;
        moveTask = null;
    }

    @Override
    protected void tick(float delta) {
        if (target != null) {
            if (moveTask == null) {
                moveTask = new MoveToTask();
                moveTask.create(character, target.getPosVector().x + offsetX, target.getPosVector().y + offsetY);
                character.addTask(moveTask);
                moveTask.start();
            }
        }

        if(target != null && target instanceof HarvestablePlantCharacter) {
            // Harvesting only progresses within 0.7 units. The offset puts the move goal at most
            // 0.5 from the plant, so the harvester stops within range.
            if (target.getPosVector().dst(character.getPosVector()) < 0.7f) {
                ((HarvestablePlantCharacter)target).harvestBy(character, delta);
            }

            // A dead plant ends the task. Half the time an emoji is shown, split evenly between
            // happy and heart.
            if (target.dead) {
                if (Math.random() > 0.5) {
                    if (Math.random() > 0.5) {
                        character.showEmoji("emoji-happy");
                    } else {
                        character.showEmoji("emoji-heart");
                    }
                }
                // we are done
                onComplete();
            }
        }
    }
}
