package com.dralevia.idlequest.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The batch the game and UI draw through: a PolygonSpriteBatch that can put a custom encoding
 * colour on the vertices in place of the caller's colour, and can ignore blend mode changes.
 */
public class PolygonSpriteBatchMultiTextureMULTIBIND extends PolygonSpriteBatch implements PolyBatchWithEncodingOverride {

    private boolean usingCustomColourEncoding;
    private boolean ignoreBlendModeChanges;

    /**
     * Written to the vertices while the encoding is on; its alpha carries the custom info.
     */
    private final Color customEncodingColour = new Color(Color.WHITE);

    /**
     * Colour the callers set while the encoding is on; it is put back when the encoding is
     * switched off.
     */
    private final Color callerColour = new Color(Color.WHITE);

    /**
     * @param size the most vertices one batch holds before it flushes
     */
    public PolygonSpriteBatchMultiTextureMULTIBIND(int size) {
        super(size);
    }

    @Override
    public void setUsingCustomColourEncoding(boolean val) {
        // Returns early so that a repeated true cannot overwrite the saved caller colour with the
        // encoding colour.
        if (val == usingCustomColourEncoding) return;
        if (val) {
            // The caller's colour is saved before the encoding takes the batch colour, and
            // restored when the encoding is switched off.
            callerColour.set(super.getColor());
            super.setColor(customEncodingColour);
        } else {
            super.setColor(callerColour);
        }
        usingCustomColourEncoding = val;
    }

    @Override
    public void setCustomInfo(float val) {
        customEncodingColour.a = val;
        // The batch copies the colour it is given, so an encoding change has to be pushed again to
        // reach the vertices.
        if (usingCustomColourEncoding) super.setColor(customEncodingColour);
    }

    @Override
    public void setCustomEncodingColour(float r, float g, float b, float a) {
        customEncodingColour.set(r, g, b, a);
        if (usingCustomColourEncoding) super.setColor(customEncodingColour);
    }

    @Override
    public void setIgnoreBlendModeChanges(boolean val) {
        ignoreBlendModeChanges = val;
    }

    @Override
    public void setColor(Color tint) {
        if (usingCustomColourEncoding) {
            // While the encoding is on, caller colours are only recorded, so the vertices keep the
            // encoding.
            callerColour.set(tint);
        } else {
            super.setColor(tint);
        }
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        if (usingCustomColourEncoding) {
            callerColour.set(r, g, b, a);
        } else {
            super.setColor(r, g, b, a);
        }
    }

    @Override
    public void setPackedColor(float packedColor) {
        if (usingCustomColourEncoding) {
            Color.abgr8888ToColor(callerColour, packedColor);
        } else {
            super.setPackedColor(packedColor);
        }
    }

    @Override
    public Color getColor() {
        // Callers that read the colour, change it and set it back round-trip their own colour
        // without touching the encoding.
        return usingCustomColourEncoding ? callerColour : super.getColor();
    }

    @Override
    public float getPackedColor() {
        return usingCustomColourEncoding ? callerColour.toFloatBits() : super.getPackedColor();
    }

    @Override
    public void setBlendFunction(int srcFunc, int dstFunc) {
        // Ignored changes are dropped, not deferred; switching ignoring off does not replay them.
        if (ignoreBlendModeChanges) return;
        super.setBlendFunction(srcFunc, dstFunc);
    }

    @Override
    public void setBlendFunctionSeparate(int srcFuncColor, int dstFuncColor, int srcFuncAlpha, int dstFuncAlpha) {
        if (ignoreBlendModeChanges) return;
        super.setBlendFunctionSeparate(srcFuncColor, dstFuncColor, srcFuncAlpha, dstFuncAlpha);
    }

    @Override
    public void enableBlending() {
        if (ignoreBlendModeChanges) return;
        super.enableBlending();
    }

    @Override
    public void disableBlending() {
        if (ignoreBlendModeChanges) return;
        super.disableBlending();
    }
}
