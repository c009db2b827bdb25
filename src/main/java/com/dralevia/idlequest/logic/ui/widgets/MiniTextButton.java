/*
 * Text button whose style comes from a colour prefix, using the "<color>-button-normal" and
 * "<color>-button-pressed" drawables and the mini font. The one-argument constructor uses "green".
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.dralevia.idlequest.api.API;

public class MiniTextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {
    public MiniTextButton (String text) {
        super(text, makeStyle("green"));
    }

    public MiniTextButton (String text, String color) {
        super(text, makeStyle(color));
    }

    public static TextButtonStyle makeStyle (String color) {
        TextButtonStyle style = new TextButtonStyle();
        style.up = API.Instance().Resources.obtainDrawable("ui/" + color + "-button-normal");
        style.down = API.Instance().Resources.obtainDrawable("ui/" + color + "-button-pressed");
        // The disabled look is the green one whatever colour is passed.
        style.disabled = API.Instance().Resources.obtainDrawable("ui/green-button-disabled");
        style.font = API.Instance().Resources.getMiniFont();
        style.fontColor = Color.valueOf("#d4d4d4");
        return style;
    }
}
