/*
 * Base button for offers: a stack with a cooldown circle behind a padded content table, which
 * subclasses fill through buildContent before pack. buildContent runs inside this constructor, so
 * subclass fields are not yet initialised when it runs. act counts down a heartbeat timer, feeding
 * the remaining fraction into the circle and calling onHeartBitFinished and then stopHearBeat when
 * it runs out. It also scales the button to 0.95 while pressed. The heartbeat loops a pulse on
 * circle and content until stopHearBeat clears their actions; animateStart plays the same pulse
 * once.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class OfferButton extends Button {

    private float heartBitTime = 0f;
    /**
     * Seconds in one heartbeat countdown; subclasses set it before startHeartBit copies it into
     * heartBitTime.
     */
    protected float heartBitMax = 10;
    protected boolean isBeating = false;

    protected Table mainContent;
    protected CoolDownCircle coolDownCircle;


    public OfferButton() {
        super(new Button.ButtonStyle());

        Stack stack = new Stack();

        coolDownCircle = new CoolDownCircle();

        mainContent = new Table();

        Table contentTable = new Table();
        contentTable.add(mainContent).grow().pad(15);

        stack.add(coolDownCircle);
        stack.add(contentTable);

        coolDownCircle.setVisible(false);

        add(stack).grow();

        buildContent();

        this.pack();
    }

    protected void buildContent() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(heartBitTime > 0) {
            heartBitTime -= delta;

            if(coolDownCircle.isVisible()) {
                // Fraction left, e.g. 2.5 s of a 5 s max gives 0.5.
                coolDownCircle.setProgress(heartBitTime / heartBitMax);
            }

            // Clamped to zero so the timer never goes negative, then the hook runs before
            // stopHearBeat resets state.
            if(heartBitTime <= 0) {
                heartBitTime = 0;
                onHeartBitFinished();
                stopHearBeat();
            }
        }

        boolean isPressed = isPressed();
        if (isPressed) {
            setOrigin(Align.center);
            setScale(0.95f);
        } else {
            setScale(1);
        }

        // Transform is on only while pressed; a group's scale is applied only when transform is
        // enabled.
        setTransform(isPressed);
    }

    protected void onHeartBitFinished() {

    }

    public void startHeartBit() {
        if(isBeating) {
            return;
        }

        // Clears leftover actions, scales and visibility from any earlier animation before
        // starting fresh.
        stopHearBeat();

        isBeating = true;

        coolDownCircle.setVisible(true);
        coolDownCircle.setColor(Color.valueOf("#d9bff1bb"));
        heartBitTime = heartBitMax;

        mainContent.setTransform(true);
        mainContent.setOrigin(Align.center);

        heartBitAnim(coolDownCircle, 1, 1.5f);

        // The content pulses 0.05 s after the circle, so the two are slightly offset.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                heartBitAnim(mainContent, 1, 1.3f);
            }
        }, 0.05f);
    }

    protected void stopHearBeat() {
        coolDownCircle.setVisible(false);
        coolDownCircle.clearActions();

        mainContent.clearActions();
        mainContent.setTransform(false);
        coolDownCircle.setScale(1,1);
        mainContent.setScale(1,1);

        heartBitTime = 0;
        isBeating = false;
    }
    /**
     * One pulse is 0.3 s up to targetScale, 0.1 s back and a 0.7 s pause, 1.1 s in all, after
     * which it re-adds itself and loops until clearActions.
     */
    protected void heartBitAnim(final Actor actor, final float initialScale, final float targetScale) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(targetScale, targetScale, 0.3f, Interpolation.fastSlow),
                Actions.scaleTo(initialScale, initialScale, 0.1f),
                Actions.delay(0.7f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        heartBitAnim(actor, initialScale, targetScale);
                    }
                })
        ));
    }

    protected void animateStart() {
        mainContent.setTransform(true);
        mainContent.setOrigin(Align.center);

        animateStart(coolDownCircle, 1, 1.25f);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                animateStart(mainContent, 1, 1.1f);
            }
        }, 0.05f);
    }
    /**
     * Same pulse without the re-run action, so it plays only once.
     */
    protected void animateStart(final Actor actor, final float initialScale, final float targetScale) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(targetScale, targetScale, 0.3f, Interpolation.fastSlow),
                Actions.scaleTo(initialScale, initialScale, 0.1f),
                Actions.delay(0.7f)
        ));
    }
}
