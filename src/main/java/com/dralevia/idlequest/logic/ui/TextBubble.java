/*
 * Shows a short message in a wrapped label on a speech-bubble background, centred on the shared UI
 * stage with an optional offset. The static show method builds, sizes, places and animates a
 * bubble in. Each frame, act counts elapsed time and starts the hide animation once, after which
 * the bubble removes itself from the stage. A negative duration leaves the bubble open until hide
 * is called directly.
 */
package com.dralevia.idlequest.logic.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;

public class TextBubble extends Table {

    private Label label;

    /**
     * Seconds shown so far; set to -1 once hide has been triggered, so the timer stops and act
     * calls hide only once.
     */
    float time = 0;
    float duration = 2f;

    public TextBubble() {
        build();
    }

    private void build() {
        setBackground(API.Instance().Resources.obtainDrawable("ui/msg-buble-info", Color.WHITE));
        label = new Label("", API.Instance().Resources.getSmallFontStyle());
        label.setWrap(true);
        add(label).pad(25).width(350);
    }

    private void setText(String text) {
        // A colour markup tag is prepended to every text; it only takes effect when the label's
        // font has markup enabled.
        label.setText("[#191919]" + text);
    }

    public static TextBubble show(String text, float offsetX, float offsetY) {
        return show(text, offsetX, offsetY, 2f);
    }

    public static TextBubble show(String text, float offsetX, float offsetY, float duration) {
        TextBubble bubble = new TextBubble();
        Stage uiStage = API.Instance().uiStage;
        bubble.setDuration(duration);
        bubble.setText(text);
        uiStage.addActor(bubble);
        // pack must follow setText so that the size used for centring reflects the wrapped text.
        // For example, on a 1080x1920 stage a 400x150 bubble with zero offsets lands at (540 -
        // 200, 960 - 75) = (340, 885).
        bubble.pack();
        bubble.setPosition(
                uiStage.getWidth() / 2 + offsetX - bubble.getWidth() / 2,
                uiStage.getHeight() / 2 + offsetY - bubble.getHeight() / 2
        );

        bubble.showAnimation();
        return bubble;
    }

    private void showAnimation() {
        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_TEXT_BUBBLE_APPEAR);
        setTransform(true);
        // Scaling happens around the centre of the bubble's preferred size, so it grows out from
        // the middle rather than from a corner.
        setOrigin(getMinWidth() / 2, getMinHeight() / 2);

        getColor().a = 0;
        setScale(0);
        addAction(Actions.sequence(
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setTransform(false);
                    }
                })
        ));

        // This runs alongside the scale sequence, so the bubble is fully opaque before the 0.3 s
        // swing-out finishes.
        addAction(Actions.fadeIn(0.22f));

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // a negative duration keeps the bubble open until hide() is called
        if(duration >= 0) {
            if(time >= 0) {
                time += delta;
            }
            // With the default 2 s, the first frame that pushes time past 2.0 starts hide. A
            // duration of 0 hides on the first frame with a positive delta.
            if(time > duration) {
                time = -1;
                hide();
            }
        }
    }

    public void hide() {
        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_TEXT_BUBBLE_DISAPPEAR);

        setTransform(true);
        setOrigin(getMinWidth() / 2, getMinHeight() / 2);

        addAction(Actions.sequence(
                Actions.scaleTo(0.0f, 0.0f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setTransform(false);
                        // Removal waits for the 0.2 s shrink; the 0.1 s fade has already ended by
                        // then.
                        remove();
                    }
                })
        ));

        addAction(Actions.fadeOut(0.1f));
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
