/*
 * Contract for entities that react to taps: hit test, then onTap.
 */
package com.dralevia.idlequest.logic.entities;

public interface TappableEntity {

    boolean hit(float x, float y);

    void onTap();
}
