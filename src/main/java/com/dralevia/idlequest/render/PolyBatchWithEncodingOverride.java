/*
 * Declares a libGDX PolygonBatch extension with setters for custom colour encoding, a custom info
 * value and blend-mode-change ignoring.
 */
package com.dralevia.idlequest.render;

import com.badlogic.gdx.graphics.g2d.PolygonBatch;

public interface PolyBatchWithEncodingOverride extends PolygonBatch {
    void setUsingCustomColourEncoding(boolean val);
    void setCustomInfo(float val);

    void setCustomEncodingColour(float r, float g, float b, float a);

    void setIgnoreBlendModeChanges(boolean val);
}
