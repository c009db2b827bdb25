package com.dralevia.idlequest.scruntime.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws the "game/" atlas region named regionName, tinted by color, size world units across,
 * centred on the object.
 */
public class SpriteRendererComponent extends AComponent {

    public String regionName;
    public Color color = new Color(Color.WHITE);
    /**
     * Width and height in world units. By default a one-unit square tinted white, which leaves the
     * region's own colours.
     */
    public Vector2 size = new Vector2(1, 1);
}
