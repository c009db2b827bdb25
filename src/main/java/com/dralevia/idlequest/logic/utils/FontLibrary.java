/*
 * Maps each size constant to a label style, which is fetched from the resource store by its key on
 * every call to get.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dralevia.idlequest.api.API;

public enum FontLibrary {
    MICRO("micro"),
    MINI("mini"),
    SMALL("small"),
    BIG("big");

    private final String name;

    FontLibrary(String size) {
        this.name = size;
    }

    public Label.LabelStyle get() {
        return API.Instance().Resources.getFontStyle(name);
    }
}
