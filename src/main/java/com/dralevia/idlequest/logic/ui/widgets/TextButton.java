/*
 * Text button styled from a colour prefix, with the small font and 20 px padding on each side of
 * the label. The one-argument constructor uses the "green" drawables.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.dralevia.idlequest.api.API;

public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {
    public TextButton (String text) {
        super(text, makeStyle("green"));

        getLabelCell().padLeft(20f).padRight(20f);
    }

    public TextButton (String text, String color) {
        super(text, makeStyle(color));
        getLabelCell().padLeft(20f).padRight(20f);
    }

    /**
     * The style type is written out in full because this class's own name shadows the library
     * TextButton.
     */
    public static com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle makeStyle (String color) {
        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        style.up = API.Instance().Resources.obtainDrawable("ui/" + color + "-button-normal");
        style.down = API.Instance().Resources.obtainDrawable("ui/" + color + "-button-pressed");
        // Every colour shares the green disabled drawable.
        style.disabled = API.Instance().Resources.obtainDrawable("ui/green-button-disabled");
        style.font = API.Instance().Resources.getSmallFontStyle().font;
        style.fontColor = Color.valueOf("#d4d4d4");
        return style;
    }
}
