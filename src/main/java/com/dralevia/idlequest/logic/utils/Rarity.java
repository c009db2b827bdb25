/*
 * Item rarity tiers, each with a display name and a hex colour kept both parsed and as text. The
 * colour string builds libGDX font colour markup around text, such as "[#3983d6]Rare[]" for RARE,
 * which renders coloured only where markup is enabled on the font.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.graphics.Color;

public enum Rarity {
    COMMON("Common", "#cdcdcd"),
    RARE("Rare", "#3983d6"),
    EPIC("Epic", "#ae81e1"),
    LEGENDARY("Legendary", "#ffa423");

    private String name;
    private Color color;
    private String colorString;

    Rarity(String name, String colorString) {
        this.name = name;
        this.color = Color.valueOf(colorString);
        this.colorString = colorString;
    }

    public Color getColor() {
        return color;
    }

    public String getColorString() {
        return colorString;
    }

    public String getColoredString() {
        return "[" + getColorString() + "]" +  getName() + "[]";
    }

    /**
     * Same markup as the no-argument form, but around any text, so item names can take their
     * rarity colour.
     */
    public String getColoredString(String str) {
        return "[" + getColorString() + "]" +  str + "[]";
    }

    public String getName() {
        return name;
    }
}
