package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.math.MathUtils;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.HarvestablePlantCharacter;

public class HarvestTask extends ACharacterTask {

    private Character target;

    private MoveToTask moveTask;

    private float offsetX, offsetY;

    /**
     * Each harvester gets a random offset of up to ±0.5 on both axes, so several harvesters do not
     * stack on the same point.
     */
    public  void create(Character character, Character target) {
        this.target = target;
        set(character);

        offsetX = MathUtils.random(-0.5f, 0.5f);
        offsetY = MathUtils.random(-0.5f, 0.5f);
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
            // Harvesting only progresses within 0.7 units. The offset can put the move goal up to
            // about 0.71 from the plant, so a corner offset may stop just short.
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
