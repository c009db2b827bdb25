/*
 * Actor that draws a spell icon over a cooldown circle, sizing and placing both itself; since it
 * is a plain Actor, act and draw forward to them by hand. setFrom must run before the first act,
 * draw or touch, because the icon is created there. Each frame, act sets the circle's progress to
 * 1 minus the spell's cooldown progress, and plays a pulse when the cooldown reaches zero. A touch
 * scales the circle up and the icon down until release.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.SpellData;

public class SpellIconWidget extends Actor {
    private Image icon;
    private CoolDownCircle coolDownCircle;

    private SpellData data;

    public SpellIconWidget() {
        coolDownCircle = new CoolDownCircle();
        coolDownCircle.setProgress(0f);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing first keeps a running press or finish animation from fighting the new
                // scale.
                coolDownCircle.clearActions();
                icon.clearActions();

                coolDownCircle.addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f));

                float factor = 0.95f;

                icon.addAction(Actions.scaleTo(factor, factor, 0.05f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                coolDownCircle.clearActions();
                icon.clearActions();

                coolDownCircle.addAction(Actions.scaleTo(1f, 1f, 0.05f));
                icon.addAction(Actions.scaleTo(1f, 1f, 0.05f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    private void animateCoolDownFinish () {
        coolDownCircle.clearActions();
        coolDownCircle.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.fastSlow), Actions.scaleTo(1f, 1f, 0.1f, Interpolation.slowFast)));
        icon.clearActions();
        icon.addAction(Actions.alpha(0.8f, 0.2f));
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        coolDownCircle.act(delta);
        icon.act(delta);

        if(data != null) {
            // The finish pulse fires once. On the frame the spell's progress hits 0, the circle
            // still holds its old value; the next line then sets it to 1, so later frames skip
            // this branch. For example, a spell progress of 0.25 gives a circle progress of 0.75.
            if(coolDownCircle.getProgress() != 1f && data.getCoolDownProgress() == 0f) {
                animateCoolDownFinish();
            }
            coolDownCircle.setProgress(1f - data.getCoolDownProgress());
        }

    }

    public void animateCoolDownStart () {
        icon.clearActions();
        // Dims the icon to 30% opacity; animateCoolDownFinish brings it back to 80%.
        icon.addAction(Actions.alpha(0.3f, 0.2f));
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Layout runs on every draw, so the circle always fills the actor and follows its position
        // and size.
        coolDownCircle.setSize(getWidth(), getHeight());
        coolDownCircle.setOrigin(Align.center);
        coolDownCircle.setPosition(getX() + getWidth()/2f - coolDownCircle.getWidth()/2f, getY() + getHeight()/2f - coolDownCircle.getHeight()/2f);
        coolDownCircle.draw(batch, getColor().a * parentAlpha);

        // The icon is 20 px smaller than the actor, leaving a 10 px ring of circle on each side.
        icon.setSize(getWidth() - 20, getHeight()-20 );
        icon.setOrigin(Align.center);
        icon.setPosition(getX() + getWidth()/2f - icon.getWidth()/2f, getY() + getHeight()/2f - icon.getHeight()/2f);
        icon.draw(batch, parentAlpha * getColor().a);
    }

    public void setFrom(SpellData data) {
        icon = new Image(API.Instance().Resources.getRegion("ui/" + data.getIcon()));
        icon.getColor().a = 0.8f;
        coolDownCircle.setColor(data.getColor());
        this.data = data;
    }
}
