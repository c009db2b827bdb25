/*
 * Builds a flat grid of rows by cols cells as an interleaved vertex array and a triangle index
 * array, and can then move the grid by rewriting vertex positions. generate must run before
 * updatePos, which reuses its width, height and counts.
 */
package com.dralevia.idlequest.utils;

import com.badlogic.gdx.graphics.Color;

public class TessellationGenerator {

    private int rows;
    private int cols;

    /**
     * Floats per vertex: x, y, packed color, u, v.
     */
    int attributeCount = 5;

    public float[] vertices;
    public short[] triangles;
    private float width;
    private float height;
    private int posX = 0;
    private int posY = 0;

    public void TesselationGenerator(){

    }

    public void generate(float width, float height, int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.width = width;
        this.height = height;
        posX = 0;
        posY = 0;


        float regionWidth = width / cols;
        float regionHeight = height / rows;

        // A 1 by 1 grid gives 4 vertices (20 floats) and 6 indices, 1,0,2 and 2,3,1: two triangles
        // per cell. Indices are stored as shorts, so the vertex count (rows+1)*(cols+1) has to fit
        // that range.
        vertices = new float[(rows + 1) * attributeCount * (cols + 1)];
        triangles = new short[rows * cols * 2 * 3];
        for (int y = 0; y <= rows; y++) {
            for (int x = 0; x <= cols; x++) {
                int vi = (y * (cols + 1) + x);
                vertices[attributeCount * vi] = x * regionWidth;
                vertices[attributeCount * vi + 1] = y * regionHeight;
                // Edge vertices are black and inner ones white.
                if (y == 0 || x == 0 || y == rows || x == cols) {
                    vertices[attributeCount * vi + 2] = Color.BLACK.toFloatBits();
                } else {
                    vertices[attributeCount * vi + 2] = Color.WHITE.toFloatBits();
                }
                vertices[attributeCount * vi + 3] = x / (float)cols;
                vertices[attributeCount * vi + 4] = y / (float)rows;
                if (x < cols && y < rows) {
                    int i = (y * cols + x) * 2 * 3;
                    triangles[i + 0] = (short) (vi + 1);
                    triangles[i + 1] = (short) (vi);
                    triangles[i + 2] = (short) ((y + 1) * (cols + 1) + x);

                    triangles[i + 3] = (short) ((y + 1) * (cols + 1) + x);
                    triangles[i + 4] = (short) ((y + 1) * (cols + 1) + x + 1);
                    triangles[i + 5] = (short) (vi + 1);
                }
            }
        }
    }

    /**
     * Offsets every vertex position by (x, y), while colors and texture coordinates stay as
     * generate set them. Repeating the last position returns at once, including (0,0) right after
     * generate.
     */
    public void updatePos(int x, int y) {
        if(posX == x && posY == y) return;
        posX = x;
        posY = y;
        float regionWidth = width / cols;
        float regionHeight = height / rows;
        for(int y1 = 0; y1 <= rows; y1++) {
            for(int x1  = 0; x1 <= cols; x1++) {
                int vi = (y1 * (cols + 1) + x1);
                vertices[attributeCount * vi] = x + x1 * regionWidth;
                vertices[attributeCount * vi + 1] = y + y1 * regionHeight;
            }
        }
    }
}
