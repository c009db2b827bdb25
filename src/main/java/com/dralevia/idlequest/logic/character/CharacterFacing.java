package com.dralevia.idlequest.logic.character;

/**
 * Eight directions a character can face, one per 45 degree sector (see Character.calcFacing).
 */
public enum CharacterFacing {
    /**
     * The renderer draws the three BACK facings with the back layer order and mirrors LEFT,
     * FRONT_LEFT and BACK_LEFT.
     */
    FRONT, FRONT_RIGHT, RIGHT, BACK_RIGHT, BACK, BACK_LEFT, LEFT, FRONT_LEFT
}
