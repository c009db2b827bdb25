/*
 * One drawable entry of a tile report: a texture region drawn at an offset with a tint and scale,
 * plus an obstacle flag. reset restores a white tint, zero scale and a null region.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class TileReportItem {

        public TextureRegion region;
        public Vector2 offset = new Vector2();
        public Color tint = new Color();
        public float scale;
        public boolean isEmpty = true;
        public boolean isObstacle = false;

        public boolean isEmpty () {
            return isEmpty;
        }

        public void reset() {
            offset.setZero();
            tint.set(Color.WHITE);
            scale = 0f;
            isEmpty = true;
            isObstacle = false;
            region = null;
        }

}
