/*
 * A fixed palette where each constant parses its hex colour once, when the enum loads. getColor
 * hands out that one shared Color, so changing its components changes the colour for every user of
 * the constant.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.graphics.Color;

public enum ColorLibrary {
    WHITE(
            Color.valueOf("#f4ebeb")
    ),
    LIGHT_GREY(
            Color.valueOf("#e2dbda")
    ),
    TEXT_GREY(
            Color.valueOf("#696969")
    ),
    HEADER_GREY(
            Color.valueOf("#494949")
    ), CONTENT_GREY(
    Color.valueOf("#3e3e3e")
),
    BLUE(
            Color.valueOf("#1d7abb")
    ),
    DARK_BLUE(
            Color.valueOf("#163d78")
    ),
    ORANGE(
            Color.valueOf("#e18809")
    ),
    DARK_ORANGE(
            Color.valueOf("#7d4315")
    ),
    BLACK(
            Color.valueOf("#0d0016")
    );

    private Color color;

    ColorLibrary(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
