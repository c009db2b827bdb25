/*
 * Collects debug drawing requests from game code and paints them over the game scene: coloured
 * lines, stacked status text at the top left, text anchored at game positions, and an optional 40
 * by 40 grid of tinted cells with numbers. `init` must run before `draw`, since it creates the
 * label, the shape renderer and the grid. Lines and status text build up across calls until
 * `reset` clears them. Positioned texts are dropped at the end of every `draw`. Lines, positioned
 * texts and grid cells are taken from libGDX `Pools`.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;
import com.dralevia.idlequest.utils.MiscUtils;
import lombok.Data;

public class DebugRenderer {
    Label label;
    public DebugGrid debugGrid;
    private ShapeRenderer shapeRenderer;
    private boolean gridVisible = false;
    private Array<Line> lines = new Array<>();

    private Array<String> infoTextArr = new Array<>();
    private Array<PositionedText> posText = new Array<>();

    public void addText(String string) {
        infoTextArr.add(string);
    }

    /**
     * Draws in a fixed order: grid, lines, status text, then positioned text. The caller must
     * already have begun the batch, because the line pass ends it and begins it again.
     */
    public void draw(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
        if (gridVisible) {
            debugGrid.draw(batch);
        }

        // `ShapeRenderer` cannot draw while the sprite batch is active, so the batch is ended for
        // the line pass and restarted afterwards.
        if (lines.size > 0) {
            batch.end();
            shapeRenderer.setProjectionMatrix(API.Instance().Render.gameViewport.getCamera().combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            for (Line line : lines) {
                shapeRenderer.setColor(line.color);
                // Line thickness is 0.1 in game units, since the projection comes from the game
                // camera and not from screen pixels.
                shapeRenderer.rectLine(line.from.x, line.from.y, line.to.x, line.to.y, .1f);
            }
            shapeRenderer.end();
            batch.begin();
        }

        API.Instance().Render.gameViewport.getCamera();

        // A single label and glyph layout are reused for every string, so each string is set and
        // drawn before the next one is measured.
        GlyphLayout layout = label.getGlyphLayout();
        if (infoTextArr.size > 0) {
            for (int loopi = 0; loopi < infoTextArr.size; loopi++) {
                String text = infoTextArr.get(loopi);
                layout.setText(label.getStyle().font, text);
                label.setText(text);
                // Status rows go downward in 30-pixel steps from 100 pixels below the top of the
                // window. At a height of 720, index 2 lands at y = 720 - 100 - 60 = 560.
                label.setPosition(20, Gdx.graphics.getHeight() - 100 - loopi * 30);
                label.draw(batch, 1f);
            }
        }

        if(posText.size > 0){
            for(int i = 0; i < posText.size; i++){
                PositionedText positionedText = posText.get(i);
                layout.setText(label.getStyle().font, positionedText.text);
                label.setText(positionedText.text);
                // The font scale is set on the shared label, so it stays in effect for anything
                // the label draws later.
                label.setFontScale(1.2f);
                MiscUtils.gameToUI(positionedText.pos);
                // Subtracting half the measured width centres the text horizontally on the
                // converted position.
                label.setPosition(positionedText.pos.x - layout.width / 2, positionedText.pos.y);
                label.draw(batch, 1f);
            }
        }
        // Positioned text lasts for a single `draw`, so `showTextAt` has to be called again every
        // frame to keep text on screen.
        posText.clear();
    }

    /**
     * The colour is copied into the pooled line, so the caller may reuse its `Color`. The line
     * keeps being drawn on every frame until `reset`.
     */
    public void drawLine(float fx, float fy, float tx, float ty, Color color) {
        Line line = Pools.obtain(Line.class);
        line.from.set(fx, fy);
        line.to.set(tx, ty);
        line.color.set(color);
        lines.add(line);
    }

    public void hideGrid() {
        gridVisible = false;
    }

    /**
     * The grid constructor and the label both get their font from `API.Instance().Resources`, so
     * those resources must be ready before this runs.
     */
    public void init() {
        debugGrid = new DebugGrid();

        shapeRenderer = new ShapeRenderer();
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = API.Instance().Resources.getMicroFont();

        label = new Label("", style);
    }

    /**
     * Returns pooled lines and positioned texts to their pools and empties the lists. The grid and
     * its cells are left as they are.
     */
    public void reset() {
        infoTextArr.clear();
        for(PositionedText text: posText){
            Pools.free(text);
        }
        posText.clear();
        for(Line line: lines){
            Pools.free(line);
        }
        lines.clear();
    }

    public void showGrid() {
        gridVisible = true;
    }

    /**
     * The coordinates are game units; `draw` converts them to UI space.
     */
    public void showTextAt(String text, float x, float y) {
        PositionedText positionedText = Pools.obtain(PositionedText.class);
        positionedText.setText(text);
        positionedText.getPos().set(x, y);
        posText.add(positionedText);
    }

    /**
     * Lombok generates the getters and setters that `showTextAt` uses. `showTextAt` overwrites
     * both fields, so a pooled instance never keeps stale text.
     */
    @Data
    public static class PositionedText{
        Vector2 pos = new Vector2();
        String text;
    }

    /**
     * Every field is overwritten in `drawLine`, so the default gold colour only applies to an
     * instance created outside that method.
     */
    public static class Line {
        public Vector2 from = new Vector2();
        public Vector2 to = new Vector2();
        public Color color = new Color(Color.GOLD);
    }

    /**
     * `values[0]` is the centre number, and `values[1]` and `values[2]` are a pair shown above it.
     * NaN marks an unset slot.
     */
    public static class DebugGridItem implements Pool.Poolable {
        public float[] values = new float[3];
        public Color color = new Color(Color.BLACK);
        public int r;
        public int c;

        @Override
        public void reset() {
            values[0] = Float.NaN;
            values[1] = Float.NaN;
            values[2] = Float.NaN;
            color.set(Color.BLACK);
        }

        public void setColor(Color color) {
            this.color.set(color);
        }

        /**
         * Clears the pair so only the centre number is drawn.
         */
        public void setValue(float v) {
            values[0] = v;
            values[1] = Float.NaN;
            values[2] = Float.NaN;
        }

        /**
         * Integers are stored in the float array, and `draw` casts them back with `(int)`.
         */
        public void setValues(int v, int h1, int h2) {
            values[0] = v;
            values[1] = h1;
            values[2] = h2;
        }
    }

    /**
     * Cells are `gridItemSize` game units wide and laid out around `centerPoint`. The point is
     * first snapped to a multiple of the cell size, so the grid moves in whole-cell steps.
     */
    public static class DebugGrid {
        public Vector2 centerPoint = new Vector2(0, 0f);
        public float gridItemSize = 0.5f;

        private Label label;

        public DebugGridItem[][] grid;

        public DebugGrid() {
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = API.Instance().Resources.getMicroFont();

            label = new Label("", style);

            // Building inside the constructor means `grid` is filled before any other method can
            // use it.
            build();
        }

        /**
         * Returns every cell to the pool, skipping null rows and cells. `build` replaces the array
         * straight afterwards.
         */
        private void free() {
            if (grid == null) {
                return;
            }

            for (int ri = 0; ri < grid.length; ri++) {
                if (grid[ri] == null) {
                    continue;
                }
                for (int ci = 0; ci < grid[ri].length; ci++) {
                    if (grid[ri][ci] != null) {
                        Pools.free(grid[ri][ci]);
                    }
                }
            }
        }

        public void build() {
            free();

            // The first index is the horizontal column, stored in `item.c`, and the second is
            // stored in `item.r`. The grid is square, so `grid.length` serves as both dimensions.
            grid = new DebugGridItem[40][40];
            for (int i = 0; i < 40; i++) {
                for (int u = 0; u < 40; u++) {
                    DebugGridItem item = Pools.obtain(DebugGridItem.class);
                    item.c = u;
                    item.r = i;
                    grid[u][i] = item;
                }
            }
        }

        public void draw(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
            batch.setColor(Color.WHITE);
            Vector2 iCenterPoint = Pools.obtain(Vector2.class);
            iCenterPoint.set(centerPoint);
            // Snapping example: x = 1.3 with size 0.5 gives 1.3 / 0.5 = 2.6, which rounds to 3, so
            // x becomes 1.5.
            iCenterPoint.x = Math.round(iCenterPoint.x / gridItemSize) * gridItemSize;
            iCenterPoint.y = Math.round(iCenterPoint.y / gridItemSize) * gridItemSize;

            MiscUtils.gameToUI(iCenterPoint);
            // Taking the difference of two converted values gives the on-screen length of one cell
            // instead of a position.
            float size = MiscUtils.gameToUIFloat(gridItemSize) - MiscUtils.gameToUIFloat(0);

            for (int ri = 0; ri < grid.length; ri++) {
                if (grid[ri] == null) {
                    continue;
                }
                for (int ci = 0; ci < grid[ri].length; ci++) {
                    if (grid[ri][ci] != null) {
                        DebugGridItem item = grid[ri][ci];
                        TextureRegion region = API.Instance().Resources.getRegion("game/white");
                        // The tint goes on a pooled copy with alpha 0.5, which leaves the cell's
                        // own colour unchanged.
                        Color c = Pools.obtain(Color.class);
                        c.set(item.color);
                        c.a = 0.5f;
                        batch.setColor(c);
                        Pools.free(c);

                        // Index 20, which is `(int)(40 / 2f)`, starts at the snapped centre. Index
                        // 0 starts 20 cells to the left of it, or below it for y.
                        float posX = iCenterPoint.x + ri * size - ((int) (grid.length / 2f)) * size;
                        float posY = iCenterPoint.y + ci * size - ((int) (grid.length / 2f)) * size;

                        // Insetting by one pixel on each side leaves a 2-pixel gap between
                        // neighbouring cells.
                        batch.draw(region, posX + 1, posY + 1, size - 2, size - 2);
                        batch.setColor(Color.WHITE);

                        // A NaN cast to `int` becomes 0, so both unset values and zero values draw
                        // no centre text.
                        int centerInt = (int) item.values[0];
                        if (centerInt != 0) {
                            String text = "" + centerInt;
                            label.setText(text);
                            GlyphLayout layout = label.getGlyphLayout();
                            layout.setText(label.getStyle().font, text);

                            float posYOffset = 0;
                            // When both pair values are positive, the centre number moves down 15
                            // pixels to make room for the pair, which is drawn 15 pixels higher
                            // and 15 pixels to each side.
                            if(item.values[1] > 0 && item.values[2] > 0){
                                posYOffset = -15;
                            }

                            label.setPosition(posX + size / 2 - layout.width / 2, posY + (size-2) / 2 + posYOffset);
                            label.draw(batch, 0.5f);
                        }
                        if(item.values[1] > 0 && item.values[2] > 0){
                            GlyphLayout layout = label.getGlyphLayout();
                            String text = "" + (int) item.values[1];
                            label.setText(text);
                            layout.setText(label.getStyle().font, text);
                            label.setPosition(posX + size / 2 - layout.width / 2 - 15, posY + (size-2) / 2 + 15);
                            label.draw(batch, 0.5f);

                            text = "" + (int)item.values[2];
                            label.setText(text);
                            layout.setText(label.getStyle().font, text);
                            label.setPosition(posX + size / 2 - layout.width / 2 + 15, posY + (size-2) / 2 + 15);
                            label.draw(batch, 0.5f);
                        }
                    }
                }
            }
            Pools.free(iCenterPoint);
            batch.setColor(Color.WHITE);
        }

        /**
         * This undoes the layout in `draw`, but works in game units. With the centre at (0, 0) and
         * size 0.5, x = 0.3 gives floor(0.6 + 20) = 20, and x = -10.01 gives -1, which returns
         * null. That means cells cover [-10, 10) around the snapped centre.
         */
        public DebugGridItem getGridItem(float x, float y) {
            Vector2 iCenterPoint = Pools.obtain(Vector2.class);
            iCenterPoint.set(centerPoint);
            iCenterPoint.x = Math.round(iCenterPoint.x / gridItemSize) * gridItemSize;
            iCenterPoint.y = Math.round(iCenterPoint.y / gridItemSize) * gridItemSize;

            // cell index relative to the snapped center, which sits in the middle of the grid
            int ri = (int) Math.floor((x - iCenterPoint.x) / gridItemSize + ((int) (grid.length / 2f)));
            int ci = (int) Math.floor((y - iCenterPoint.y) / gridItemSize + ((int) (grid.length / 2f)));
            Pools.free(iCenterPoint);

            if (ri < 0 || ci < 0 || ri >= grid.length || ci >= grid.length) {
                return null;
            }

            return grid[ri][ci];
        }

        /**
         * Clears values and colours but keeps the same cell objects in place.
         */
        public void reset() {
            for (int ri = 0; ri < grid.length; ri++) {
                for (int ci = 0; ci < grid.length; ci++) {
                    grid[ci][ri].reset();
                }
            }
        }

        public void setColor(float x, float y, Color color) {
            DebugGridItem item = getGridItem(x, y);
            if (item != null) {
                // A navy cell ignores further colour requests through the grid until `reset` turns
                // it back to black.
                if (item.color.equals(Color.NAVY)) {
                    return;
                }
                item.setColor(color);
            }
        }

        public void setValue(float x, float y, float v) {
            DebugGridItem item = getGridItem(x, y);
            if (item != null) {
                item.setValue(v);
            }
        }

        public void setValues(float x, float y, int v, int h1, int h2) {
            DebugGridItem item = getGridItem(x, y);
            if (item != null) {
                item.setValues(v, h1, h2);
            }
        }

    }
}
