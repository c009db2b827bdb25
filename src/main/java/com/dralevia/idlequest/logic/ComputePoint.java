/*
 * Keeps a square grid of half-unit cells around a snapped world position and marks the cells that
 * obstacles cover with negative scores. setPosition snaps the centre. paintItem turns an item's
 * footprint into cell units, measures how much of each cell it covers and writes a score into
 * heatMap. clear zeroes cells, debug draws the values onto the debug grid, and getMap returns the
 * array itself.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;

public class ComputePoint {
    public Vector2 position = new Vector2();

    private float[][] heatMap;

    public final float RESOLUTION = 0.5f;
    public int size;

    public ComputePoint (int size) {
        this.size = size;
        // Each side holds size / RESOLUTION cells, so size 20 gives a 40 by 40 array.
        heatMap = new float[(int) (size / RESOLUTION)][(int) (size / RESOLUTION)];
    }

    private float calculateOverlapArea (float x1, float y1, float w1, float h1,
            float x2, float y2, float w2, float h2) {

        float normalX1 = x1;
        float normalY1 = y1;
        float normalW1 = w1;
        float normalH1 = h1;

        float normalX2 = x2;
        float normalY2 = y2;
        float normalW2 = w2;
        float normalH2 = h2;

        float overlapX = getOverlapLineSize(normalX1, normalW1, normalX2, normalW2);
        float overlapY = getOverlapLineSize(normalY1, normalH1, normalY2, normalH2);

        return overlapX * overlapY;
    }

    /**
     * Example: cell [2,3) against span [2.3,5.7); end1 3 lies inside the span, so the result is 3
     * - 2.3 = 0.7. Spans that do not touch give 0.
     */
    private float getOverlapLineSize (float start1, float len1, float start2, float len2) {
        float end1 = start1 + len1;
        float end2 = start2 + len2;

        if (end1 >= start2 && end1 < (start2 + len2)) {
            float maxStart = Math.max(start1, start2);
            return end1 - maxStart;
        }

        if (end2 >= start1 && end2 < end1) {
            float maxStart = Math.max(start2, start1);
            return end2 - maxStart;
        }

        return 0f;
    }

    public void clear () {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                heatMap[i][j] = 0;
            }
        }
    }

    public void debug () {
        API.Instance().Debug.showGrid();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                float value = heatMap[i][j];

                // Inverse of the index mapping in paintItem, giving the cell's world position.
                float x = i * 0.5f + position.x - size / 2f * 0.5f;
                float y = j * 0.5f + position.y - size / 2f * 0.5f;

                API.Instance().Debug.debugGrid.setValue(x, y, (int) (value * 10f));

                Color cr = Pools.obtain(Color.class);
                // Red brightness is |value|/3, so a fully covered cell at -3 shows pure red.
                cr.set(Math.abs(value / 3f), 0, 0, 1);
                API.Instance().Debug.debugGrid.setColor(x, y, cr);
            }
        }
    }

    public float[][] getMap () {
        return heatMap;
    }

    public void paintItem (float x, float y, float width, float height) {
        // painting by size
        float itemDelta = 0.85f;

        // The footprint is shrunk to 85% and put in cell units; x 2 with width 2 gives minx 2.3
        // and maxx 5.7, which covers cells 2 to 5.
        float minx = (x - (width * itemDelta) / 2) / RESOLUTION;
        float maxx = (x + (width * itemDelta) / 2) / RESOLUTION;

        float miny = (y - (height * itemDelta) / 2) / RESOLUTION;
        float maxy = (y + (height * itemDelta) / 2) / RESOLUTION;

        for (int i = MathUtils.floor(minx); i <= MathUtils.floor(maxx); i++) {
            for (int j = MathUtils.floor(miny); j <= MathUtils.floor(maxy); j++) {
                float a1 = (float) i;
                float a2 = (float) j;
                float overlap = calculateOverlapArea(a1, a2, 1, 1, minx, miny, maxx - minx, maxy - miny);

                // Cell index relative to the snapped centre, shifted by size/2 so the centre falls
                // mid-grid; cells outside 0..size-1 are skipped.
                int x1 = (int) (a1 - position.x / RESOLUTION + (float) size / 2f);
                int y1 = (int) (a2 - position.y / RESOLUTION + (float) size / 2f);

                if (x1 >= 0 && y1 >= 0 && x1 < size && y1 < size) {
                    if (overlap != 0) {
                        // A fully covered cell gets -3, and a later item overwrites the value
                        // instead of adding to it.
                        heatMap[x1][y1] = -1.5f * overlap - 1.5f;
                    }
                }
            }
        }
    }

    public void paintItem (TileReportItem item, float x, float y) {
        if (item.isObstacle) {
            float posX = x + item.offset.x;
            float posY = y + item.offset.y;

            // Height follows the region's aspect ratio; scale 2 on a 64x128 region gives width 1.8
            // and height 3.6, painted as 1.26 by 2.52.
            float ratioy = (float) item.region.getRegionHeight() / (float) item.region.getRegionWidth();

            float width = item.scale * 0.9f;
            float height = width * ratioy;

            float score = 0.7f;
            paintItem(posX, posY, width * score, height * score);
        }
    }

    public void setPosition (float x, float y) {
        // Snaps to the half-unit grid, so 1.3 becomes 1.5 and cell edges stay aligned as the
        // centre moves.
        position.x = Math.round(x / RESOLUTION) * RESOLUTION;
        position.y = Math.round(y / RESOLUTION) * RESOLUTION;
    }
}
