/*
 * Ranked tiers, each with a display colour, plus an int lookup for stored tier numbers.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.graphics.Color;

public enum  Division {
    BRONZE(
            Color.valueOf("#e26f1b")
    ),
    SILVER(
            Color.valueOf("#b1c6d7")
    ),
    GOLD(
            Color.valueOf("#f8c30a")
    ),
    ;

    private final Color color;

    Division(Color color) {
        this.color = color;
    }

    /**
     * Overloads the generated valueOf(String); 0 gives BRONZE, 1 gives SILVER, and every other
     * value, including negatives and 5, gives GOLD.
     */
    public static Division valueOf(int i) {
        if (i == 0) {
            return BRONZE;
        } else if (i == 1) {
            return SILVER;
        } else return GOLD;
    }

    public Color getColor() {
        return color;
    }
}
