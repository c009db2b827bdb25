/*
 * Row with a currency icon and a numeric label whose container can play a short scale pulse
 * through animate.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.utils.Currency;

public class CurrencyWidget extends Table {

    private Image icon;
    private Label label;
    private Group container;

    public CurrencyWidget(Currency currency) {
        super();

        build(currency);
    }

    private void build(Currency currency) {
        icon = new Image(currency.getRegion());
        icon.setOrigin(Align.center);

        label = new Label("0", API.Instance().Resources.getSmallFontStyle());

        container = new Group();
        // Transform stays off while idle and is switched on only for the pulse, because scaling a
        // group's children in scene2d needs it.
        container.setTransform(false);

        add(icon).left().pad(10).size(50);
        add(container).left().pad(10).size(50).expand();
        container.addActor(label);
        container.setPosition(0,-2);
    }

    public void animate() {
        // Clearing actions first makes a repeated call restart the pulse instead of stacking
        // scales.
        container.clearActions();
        container.setTransform(true);
        container.setOrigin(Align.center);
        // Grows to 1.4 over 0.1 s and returns to 1 over 0.1 s, then switches transform off again.
        container.addAction(Actions.sequence(
                Actions.scaleTo(1.4f, 1.4f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        container.setTransform(false);
                    }
                })
        ));
    }

    public void setValue(int value) {
        label.setText(value);
    }
}
