/*
 * Image-only button whose pressed and disabled states are applied once per frame in act. Pressing
 * shrinks the image to 92% around its centre, and disabling turns off touch input for the whole
 * table.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dralevia.idlequest.api.API;

public class ImageButton extends Table {

    private Image image;
    private boolean disabled = false;
    private boolean pressed = false;

    public ImageButton (String imageName) {
        image = new Image(API.Instance().Resources.getRegion("ui/" + imageName));
        // A centred origin makes the press scale shrink the image in place, not towards its
        // corner.
        image.setOrigin(Align.center);
        add(image).grow();

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pressed = true;
                // Returning true claims the touch, so this listener also gets the matching touchUp
                // that clears pressed.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                pressed = false;
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // disable, enable and setDisabled only set the flag, so the touchable change takes effect
        // on the next act.
        if (disabled) {
            setTouchable(Touchable.disabled);
        } else
        {
            setTouchable(Touchable.enabled);
            image.setScale(pressed ? 0.92f : 1f);
        }
    }

    public void disable () {
        disabled = true;
    }

    public void enable () {
        disabled = false;
    }

    public boolean isDisabled () {
        return disabled;
    }

    public void setDisabled (boolean disabled) {
        this.disabled = disabled;
    }
}
