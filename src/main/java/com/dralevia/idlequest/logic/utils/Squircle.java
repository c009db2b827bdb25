/*
 * Rounded-square background shapes, each a base image name plus a corner radius. Both parts join
 * into a resource path, so SQUIRCLE_HALF_25 resolves to "ui/squircle_half-25". The drawable is
 * fetched again on every call, tinted with the given colour or, by default, the palette's white.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dralevia.idlequest.api.API;

public enum Squircle {

    SQUIRCLE_10(10, "squircle"),
    SQUIRCLE_15(15, "squircle"),
    SQUIRCLE_20(20, "squircle"),
    SQUIRCLE_25(25, "squircle"),


    SQUIRCLE_HALF_25(25, "squircle_half"),
    SQUIRCLE_HALF_DOWN_25(25, "squircle_half_down"),
    ;

    private int radius;
    private final String name;

    Squircle(int radius, String name) {
        this.radius = radius;

        this.name = name;
    }

    public Drawable getDrawable() {
        return getDrawable(ColorLibrary.WHITE);
    }

    public Drawable getDrawable(Color color) {
        return API.Instance().Resources.obtainDrawable("ui/" + name + "-" + radius, color);
    }

    /**
     * Same lookup as the Color overload, with the colour taken from a palette entry.
     */
    public Drawable getDrawable(ColorLibrary color) {
        return API.Instance().Resources.obtainDrawable("ui/" + name + "-" + radius, color.getColor());
    }
}
