/*
 * Turns a drawable into one colored, bounded piece. boundsOf finds the area the drawable paints,
 * sampleColor renders it into a tiny bitmap to get one color, and toColorPiece combines the two.
 * For layered, inset, state-list and gradient drawables, boundsOf recurses into children or
 * replays the drawing through a shared recording canvas using replayPieces. Every helper reuses
 * the static bitmaps, one scratch canvas and one recorder, so concurrent calls would overwrite
 * each other's pixels and pieces. The sample count and the time spent accumulate in SamplingStats.
 */
package app.viewtypes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import recording.Record.Frame.Scene.Element.Piece;

public final class DrawableUtilsKt {
    /**
     * 6x6 target for the first sampling pass. sampleScaled uses its width as the long side of the
     * scaled image.
     */
    public static final Bitmap bitmap6 = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
    /**
     * 10x10 target for the retry pass, used when the 6x6 sample comes out as 0.
     */
    public static final Bitmap bitmap10 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    /**
     * 1x1 target for ColorDrawable, which paints a single color, so one pixel is enough.
     */
    public static final Bitmap pixelBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /**
     * Reused for every sampling draw and rebound with setBitmap to whichever bitmap is being
     * filled.
     */
    public static final Canvas scratchCanvas;
    /**
     * Shared recorder whose pieces list replayPieces fills and then clears on each call.
     */
    public static final PieceRecordingCanvas recorder;

    static {
        new Rect();
        scratchCanvas = new Canvas();
        recorder = new PieceRecordingCanvas();
    }

    public static final int sampleColor(Drawable drawable, Rect rect) {
        // The counter is bumped before any drawing, so calls that throw are still counted.
        int count = SamplingStats.sampleCount;
        SamplingStats.sampleCount = count + 1;
        long nanoTime = System.nanoTime();
        int pixel;
        try {
            if (drawable instanceof ColorDrawable) {
                Bitmap bitmap = pixelBitmap;
                // The pixel is zeroed first so that a drawable that paints nothing reads back as
                // transparent.
                bitmap.setPixel(0, 0, 0);
                Canvas canvas = DrawableUtilsKt.scratchCanvas;
                canvas.setBitmap(bitmap);
                Rect bounds = ((ColorDrawable) drawable).getBounds();
                int save = canvas.save();
                // Shifting by the negated bounds origin puts the drawable's top-left corner on the
                // single pixel. The save/restore pair undoes the shift for the next user of the
                // shared canvas.
                CanvasUtils.translate(canvas, -bounds.left, -bounds.top);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
                pixel = bitmap.getPixel(0, 0);
            } else {
                // On API 23+ a wrapper is replaced by its inner drawable when one is present, and
                // a null inner leaves the wrapper in place.
                if (Build.VERSION.SDK_INT >= 23 && drawable instanceof DrawableWrapper) {
                    Drawable inner = ((DrawableWrapper) drawable).getDrawable();
                    if (inner != null) {
                        drawable = inner;
                    }
                }
                Integer color = sampleScaled(drawable, rect, bitmap6);
                if (color.intValue() == 0) {
                    color = null;
                }
                // A fully transparent result is retried on the larger bitmap
                if (color == null) {
                    pixel = sampleScaled(drawable, rect, bitmap10);
                } else {
                    pixel = color;
                }
            }
        } finally {
            // This runs in finally, so the elapsed time is added even when drawing throws.
            long elapsed = System.nanoTime() - nanoTime;
            SamplingStats.sampleNanos += elapsed;
        }
        return pixel;
    }

    /**
     * Keeps the rect's aspect ratio while fitting its long side to the bitmap width. For example,
     * with a 6-wide bitmap and a 120x40 rect, the width is 120*6/40=18 clamped to 6 and the height
     * is 40*6/120=2, so both scales are 0.05. A 4x2 rect gives 6x3 and is scaled up by 1.5.
     */
    public static final int sampleScaled(Drawable drawable, Rect rect, Bitmap bitmap) {
        float size = bitmap.getWidth();
        int width = rect.width();
        int height = rect.height();
        float widthF = width;
        float heightF = height;
        int scaledWidth = (int) RangesKt.coerceIn(widthF * size / heightF, 1.0F, size);
        int scaledHeight = (int) RangesKt.coerceIn(heightF * size / widthF, 1.0F, size);
        float scaleX = scaledWidth / widthF;
        float scaleY = scaledHeight / heightF;
        final class DrawScaled extends Lambda implements Function1 {
            public DrawScaled() {
                super(1);
            }

            @Override
            public final Object invoke(Object arg) {
                Canvas canvas = (Canvas) arg;
                canvas.setBitmap(bitmap);
                // Clears the whole bitmap to transparent so that pixels from an earlier sample
                // don't mix into this one.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // The scale is applied before the translate, so the shift is in the drawable's own
                // units and the rect's top-left lands at pixel (0,0).
                canvas.scale(scaleX, scaleY);
                int dx = -rect.left;
                int dy = -rect.top;
                canvas.translate(dx, dy);
                drawable.draw(canvas);
                return Unit.INSTANCE;
            }
        }
        DrawScaled drawScaled = new DrawScaled();
        // On API 26+ the shared scratch canvas is used, with save/restore so the scale and
        // translate don't persist. Older levels draw through a fresh Canvas each time.
        if (Build.VERSION.SDK_INT >= 26) {
            Canvas canvas = DrawableUtilsKt.scratchCanvas;
            int save = canvas.save();
            drawScaled.invoke(canvas);
            canvas.restoreToCount(save);
        } else {
            drawScaled.invoke(new Canvas());
        }
        // Only the top-left scaledWidth x scaledHeight area holds the drawing; the rest of the
        // bitmap stays cleared.
        return BitmapColors.colorOf(bitmap, scaledHeight, false, null, 55);
    }

    /**
     * Returns a new Rect that starts empty and grows by union.
     */
    public static final Rect boundsOf(Drawable drawable) {
        Rect bounds = new Rect();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int numberOfLayers = layers.getNumberOfLayers();
            for (int index = 0; index < numberOfLayers; index++) {
                // A layer whose id is android.R.id.mask is skipped, so a mask never widens the
                // bounds.
                if (layers.getId(index) != android.R.id.mask) {
                    Drawable layer = layers.getDrawable(index);
                    // Rect.union ignores an empty argument and adopts the argument while bounds is
                    // still empty, so the result is the plain union of the layer bounds.
                    bounds.union(boundsOf(layer));
                }
            }
        } else {
            Rect innerBounds;
            Function1<Piece, Unit> collector;
            if (drawable instanceof InsetDrawable) {
                // On API 23+ the inner drawable's bounds are used, and a null inner gives an empty
                // rect. Lower levels replay the inset drawable through the recorder instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    Drawable inner = ((InsetDrawable) drawable).getDrawable();
                    if (inner == null) {
                        return bounds;
                    }
                    innerBounds = boundsOf(inner);
                    bounds.union(innerBounds);
                    return bounds;
                }
                final class InsetPieceBounds extends Lambda implements Function1 {
                    public InsetPieceBounds() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object arg) {
                        Piece piece = (Piece) arg;
                        bounds.union(piece.getRect());
                        return Unit.INSTANCE;
                    }
                }
                collector = new InsetPieceBounds();
            } else {
                if (drawable instanceof StateListDrawable) {
                    // Only the drawable for the current state counts. A null current drawable
                    // gives an empty rect.
                    Drawable current = ((StateListDrawable) drawable).getCurrent();
                    if (current == null) {
                        innerBounds = null;
                    } else {
                        innerBounds = boundsOf(current);
                    }
                    if (innerBounds == null) {
                        return bounds;
                    }
                    bounds.union(innerBounds);
                    return bounds;
                }
                if (!(drawable instanceof GradientDrawable)) {
                    // Any other drawable type reports a copy of its own bounds.
                    bounds.set(drawable.getBounds());
                    return bounds;
                }
                final class GradientPieceBounds extends Lambda implements Function1 {
                    public GradientPieceBounds() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object arg) {
                        Piece piece = (Piece) arg;
                        bounds.union(piece.getRect());
                        return Unit.INSTANCE;
                    }
                }
                collector = new GradientPieceBounds();
            }
            // Reached only for an inset drawable below API 23 or for a gradient drawable. The
            // union of every recorded piece rect becomes the bounds.
            replayPieces(drawable, collector);
        }
        return bounds;
    }

    /**
     * Draws into the shared recorder between beginRecording and endRecording(token), passes each
     * captured piece to action, then clears the list so the next call starts empty.
     */
    public static final void replayPieces(Drawable drawable, Function1<? super Piece, Unit> action) {
        PieceRecordingCanvas canvas = DrawableUtilsKt.recorder;
        int token = canvas.beginRecording();
        drawable.draw(canvas);
        canvas.endRecording(token);
        for (Piece piece : (ArrayList<Piece>) canvas.pieces) {
            action.invoke(piece);
        }
        DrawableUtilsKt.recorder.pieces.clear();
    }

    public static final Piece toColorPiece(Drawable drawable) {
        Rect rect = boundsOf(drawable);
        int color = sampleColor(drawable, rect);
        int alpha = Color.alpha(color);
        Piece piece;
        // A sampled alpha of 0 gives null. Otherwise the piece's second argument is alpha as a
        // fraction, for example 128 gives about 0.502.
        if (alpha > 0) {
            // Flagged opaque only when a ColorDrawable samples at full alpha 255.
            boolean opaque = drawable instanceof ColorDrawable && alpha == 255;
            piece = new Piece(color, alpha / 255.0F, null, rect, opaque);
        } else {
            piece = null;
        }
        return piece;
    }

    public static final boolean supportsRecording(Drawable drawable) {
        // False below API 21, and false at any API level for animated vector and animated
        // state-list drawables.
        return Build.VERSION.SDK_INT >= 21 && !(drawable instanceof AnimatedVectorDrawable)
                && !(drawable instanceof AnimatedStateListDrawable);
    }
}
