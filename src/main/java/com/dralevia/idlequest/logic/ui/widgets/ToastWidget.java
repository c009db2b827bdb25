/*
 * A singleton speech-bubble popup that shows one wrapped line of text either above a point in the
 * game world or above a UI actor. Each show call reuses the one instance, sets its text, packs it
 * to the new size, places it and plays a pop-in animation. When a world point is given, act
 * re-projects it every frame so the bubble tracks the world while the camera moves. When an actor
 * is given, the position is computed once and act leaves it alone. A listener on the whole UI
 * stage removes the bubble when a touch lands on a target that fails
 * MiscUtils.recursiveParentSearch against it.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ui.UIStage;
import com.dralevia.idlequest.utils.MiscUtils;

public class ToastWidget extends Table {

    /**
     * The one shared instance, created lazily by init; the constructor's stage listener is
     * registered only once because of this.
     */
    private static ToastWidget toastWidget;
    protected Table content;
    /**
     * Non-null only while the bubble is following a world point; animateShow(Actor) clears it so
     * act stops repositioning.
     */
    private Vector2 worldTarget;
    /**
     * Scratch vector reused each frame so act allocates nothing of its own.
     */
    private Vector2 tmp = new Vector2();
    protected Label label;

    protected ToastWidget() {
        setBackground(API.Instance().Resources.obtainDrawable("ui/button-slot"));

        content = new Table();
        build();

        add(content).grow().pad(10);

        setTouchable(Touchable.enabled);

        final ToastWidget self = this;

        // The listener sits on the stage, not on the bubble, so it sees touches anywhere; the
        // touch is still passed on through super.touchDown.
        API.Instance().getUIStage().addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!MiscUtils.recursiveParentSearch(event.getTarget(), self)) {
                    self.remove();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    /**
     * pack must follow setText so getWidth already reflects the new text when the show path
     * centres and clamps the bubble.
     */
    private void configure(String text) {
        label.setText(text);
        pack();
    }

    private static void init() {
        if (toastWidget == null) {
            toastWidget = new ToastWidget();
        }
    }

    public static void show(String text, Vector2 target) {
        init();
        toastWidget.configure(text);
        // The target is copied so later changes to the caller's vector do not move the bubble, and
        // the camera gets its own copy too.
        Vector2 cpy = new Vector2(target);
        toastWidget.animateShow(cpy);

        API.Instance().World.getCameraControl().moveManualTo(new Vector2(target));

    }

    public static void show(String text, Actor targetActor) {
        init();
        toastWidget.configure(text);

        toastWidget.animateShow(targetActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (worldTarget != null) {
            // Copying into tmp keeps worldTarget itself out of the conversion call.
            tmp.set(worldTarget);

            UIStage uiStage = API.Instance().getUIStage();

            Vector2 vector2 = MiscUtils.gameToUI(tmp);
            // Centres the bubble horizontally on the point and lifts it 80 units above it, then
            // keeps a 15-unit margin from both stage edges; with stage width 800, bubble width 400
            // and point x 750, x becomes 550, its right edge 950 exceeds 785, so x is clamped to
            // 385.
            vector2.set(vector2.x - getWidth() / 2F, vector2.y + 80);
            if (vector2.x < 15) {
                vector2.x = 15;
            }

            // The right-edge clamp runs after the left one, so a bubble wider than the stage minus
            // 30 ends up with its left edge pushed past 15.
            if (vector2.x + getWidth() > uiStage.getWidth() - 15) {
                vector2.x = uiStage.getWidth() - getWidth() - 15;
            }

            setPosition(vector2.x, vector2.y);
        }
    }

    protected void animateShow() {
        UIStage uiStage = API.Instance().getUIStage();
        // World-tracking bubbles go into the pre-UI layer, actor-anchored ones onto the stage
        // root; adding to a group detaches the actor from any previous parent, so repeated shows
        // never duplicate it.
        if (worldTarget != null) {
            uiStage.getPreUILayer().addActor(this);
        } else {
            uiStage.addActor(this);
        }

        // Transform must be on for a Table to render its scale; starting at scale 0 and alpha 0
        // with the origin at the centre makes it grow out of its middle, overshooting slightly
        // with swingOut over 0.2s while fading in over 0.1s.
        this.setTransform(true);
        this.setScale(0F);
        this.getColor().a = 0F;
        this.setOrigin(Align.center);
        this.addAction(Actions.parallel(
                Actions.scaleTo(1F, 1F, 0.2F, Interpolation.swingOut),
                Actions.fadeIn(0.1F)
        ));
    }

    protected void animateShow(Vector2 worldTarget) {
        this.worldTarget = worldTarget;

        animateShow();
    }

    protected void animateShow(Actor actor) {
        worldTarget = null;

        Stage uiStage = API.Instance().getUIStage();

        // Takes the actor's centre in its own coordinates and converts it to stage coordinates,
        // then places the bubble's bottom 35 units above the actor's top edge; an actor 100 tall
        // centred at stage y 300 puts the bubble at y 385.
        Vector2 vector2 = new Vector2(actor.getWidth() / 2F, actor.getHeight() / 2F);
        actor.localToStageCoordinates(vector2);

        vector2.set(vector2.x - getWidth() / 2F,
                vector2.y + actor.getHeight() / 2 + 35F);
        if (vector2.x < 15) {
            vector2.x = 15;
        }

        if (vector2.x + getWidth() > uiStage.getWidth() - 15) {
            vector2.x = uiStage.getWidth() - getWidth() - 15;
        }

        setPosition(vector2.x, vector2.y);

        animateShow();
    }

    protected void build() {
        label = new Label("", API.Instance().Resources.getMiniFontStyle());
        label.setWrap(true);
        // The fixed 350 width is what makes the wrapped label grow downward, not sideways, as text
        // gets longer.
        content.add(label).expand().center().pad(10).padLeft(30).padRight(30).width(350);
    }
}
