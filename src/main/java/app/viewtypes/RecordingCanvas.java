/*
 * Stands in for an Android Canvas: draw calls paint nothing and instead append ColorRegion entries
 * to recordedOps, each holding a colour, an alpha fraction and integer bounds in device space. The
 * transform is kept as per-axis scale, offset and mirror flags, and the clip as one rectangle in
 * device space. Draw overrides funnel into addRecord or addTextRecord, which apply that transform,
 * drop transparent, tiny or clipped-out shapes and then record. save and saveLayer push a
 * SaveState snapshot, and restore or restoreToCount pop back to one. Bitmap colours come from
 * BitmapPixelsKt and paint colours from PaintUtilsKt.resolveColor.
 */
package app.viewtypes;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.text.MeasuredText;
import android.os.Build;

import java.util.ArrayList;

import capture.ScreenCapture.Node.Layer.Shape.ColorRegion;
import utils.RectUtils;
import utils.ReflectionUtils;

/**
 * Canvas that draws nothing and instead records the visible bounds and colour of each draw call.
 */
public class RecordingCanvas extends Canvas {
    /**
     * Snapshot of the transform and clip taken by saveState and written back by restoreState.
     */
    public static final class SaveState {
        public final boolean mirrorX;
        public final boolean mirrorY;
        public final float offsetX;
        public final float offsetY;
        public final float scaleX;
        public final float scaleY;
        public final RectF clipRect;

        public SaveState(boolean mirrorX, boolean mirrorY, float offsetX, float offsetY, float scaleX, float scaleY, RectF clipRect) {
            this.mirrorX = mirrorX;
            this.mirrorY = mirrorY;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.clipRect = clipRect;
        }
    }

    /**
     * Stack of snapshots; index 0 is the base state added by the instance initializer, so the list
     * is never empty after construction and getSaveCount starts at 1.
     */
    public final ArrayList<SaveState> saveStates = new ArrayList<>();
    /**
     * Receives the nine values of a Matrix in concat; only the scale and translate entries are
     * read from it.
     */
    public final float[] matrixBuffer = new float[9];
    /**
     * Temporary rectangle reused by addRecord, addTextRecord, isRectOutside, clipPath, drawPath,
     * quickReject and drawBitmap with a Matrix; callers read its values into arguments before
     * addRecord overwrites it.
     */
    public final RectF scratchBounds = new RectF();
    /**
     * One paint shared by drawWithMode and the BlendMode drawColor overloads; each call resets its
     * mode and colour before recording.
     */
    public final Paint workPaint = new Paint();
    /**
     * Cumulative scale; a device x is local x times scaleX plus offsetX, before any mirroring.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    /**
     * Offsets are stored in device units, already multiplied by the scale that was current when
     * they were added.
     */
    public float offsetX;
    public float offsetY;
    public boolean mirrorX;
    public boolean mirrorY;
    /**
     * Current clip in device units; it starts unbounded and clipIntersect only shrinks it or sets
     * it empty.
     */
    public final RectF clipBounds = new RectF(INFINITE_RECT);
    /**
     * Output: one ColorRegion per recorded draw, in draw order.
     */
    public final ArrayList recordedOps = new ArrayList();

    {
        // Base state with identity transform and unbounded clip, restored by restoreToCount(1) and
        // guarded against removal by the check on saveCount 0.
        saveStates.add(new SaveState(false, false, 0f, 0f, 1f, 1f, INFINITE_RECT));
    }

    /**
     * Returns the index of the pushed snapshot, which equals the count before the push; for
     * example the first save after construction returns 1, and restoreToCount(1) undoes it.
     */
    public final int saveState() {
        // The clip is copied so later clipRect calls cannot alter the saved snapshot.
        saveStates.add(new SaveState(mirrorX, mirrorY, offsetX, offsetY, scaleX, scaleY, new RectF(clipBounds)));
        return saveStates.size() - 1;
    }

    public final void restoreState(int saveCount) {
        // Index 0 is the base state, so restore with only the base state on the stack, where
        // getSaveCount() - 1 is 0, throws here.
        if (saveCount == 0) throw new IllegalStateException("Underflow in restore - more restores than saves");
        if (saveCount > db.k_2.g(saveStates)) return;
        // The snapshot at saveCount was taken at that save, so restoring it returns to the state
        // before that save, and then it and every later snapshot are removed.
        SaveState state = saveStates.get(saveCount);
        SaveState saveState = state;
        mirrorX = saveState.mirrorX;
        mirrorY = saveState.mirrorY;
        offsetX = saveState.offsetX;
        offsetY = saveState.offsetY;
        scaleX = saveState.scaleX;
        scaleY = saveState.scaleY;
        clipBounds.set(saveState.clipRect);
        // Drop every state from saveCount to the end, last one first
        tb.a_2 it = tb.d_2.i(tb.d_2.k(saveCount, saveStates.size()));
        int step = it.h();
        if ((step > 0 && it.e() <= it.g()) || (step < 0 && it.g() <= it.e())) {
            int i = it.e();
            while (true) {
                int next = i + step;
                saveStates.remove(i);
                if (i == it.g()) break;
                i = next;
            }
        }
    }

    /**
     * Scale and offset are applied here as clipIntersect applies them, but not mirror, so under a
     * mirrored transform this test can differ from where addRecord would place the rect.
     */
    public final boolean isRectOutside(float left, float top, float right, float bottom) {
        scratchBounds.set(left * scaleX, top * scaleY, right * scaleX, bottom * scaleY);
        RectF rectF = scratchBounds;
        rectF.offset(offsetX, offsetY);
        // An empty clip never intersects, so after a clip with no overlap every rect is reported
        // outside.
        return !RectF.intersects(clipBounds, rectF);
    }

    // Records the transformed, clipped bounds of a draw call that is visible and at least 3 units in size
    public final void addRecord(float left, float top, float right, float bottom, int color, boolean isRectClass) {
        // Fully transparent colours record nothing.
        Integer alphaInt = Color.alpha(color);
        if (!(alphaInt.intValue() > 0)) alphaInt = null;
        if (alphaInt == null) return;
        int alpha = alphaInt;

        // The size test uses the caller's local units before scaling, so a 2-unit rect is dropped
        // even under a large scale.
        if (right - left < 3f || bottom - top < 3f) return;

        // Mirroring reflects around the clip's width or height, then swaps so left stays below
        // right; for example clip width 100, l 10, r 30 gives 90 and 70, swapped to 70..90.
        float l = left * scaleX;
        float t = top * scaleY;
        float r = right * scaleX;
        float b = bottom * scaleY;
        if (mirrorX) {
            float clipWidth = clipBounds.width();
            l = clipWidth - l;
            r = clipWidth - r;
            if (l > r) {
                float tmp = l;
                l = r;
                r = tmp;
            }
        }
        if (mirrorY) {
            float clipHeight = clipBounds.height();
            t = clipHeight - t;
            b = clipHeight - b;
            if (t > b) {
                float tmp = t;
                t = b;
                b = tmp;
            }
        }
        // The offset is added after mirroring, so it is not reflected.
        l += offsetX;
        t += offsetY;
        r += offsetX;
        b += offsetY;

        RectF rectF = scratchBounds;
        rectF.set(l, t, r, b);
        // RectF.intersect trims scratchBounds to the clip in place; an empty clip or no overlap
        // records nothing.
        if (clipBounds.isEmpty() || !rectF.intersect(clipBounds)) return;
        Rect bounds = RectUtils.toRect(rectF);
        // Only opaque shapes from the rectangle draws and full-clip fills are marked as filled;
        // ovals, arcs, round rects, paths and bitmaps never are.
        boolean fill = isRectClass && alpha == 0xFF;

        // Alpha is stored as a fraction, so 0xFF gives 1.0 and 0x80 gives about 0.50.
        recordedOps.add(new ColorRegion(color, alpha / (float)0xFF, null, bounds, fill));
    }

    // Only horizontal and vertical lines are recorded
    public final void addLine(float left, float top, float right, float bottom, Paint paint) {
        float sw = paint.getStrokeWidth() / 2f;
        // A stroke is widened by half its width on each side across the line; for example stroke 4
        // at x 10 gives 8..12, and a stroke under 3 wide is then dropped by addRecord's size test.
        // If both ends are the same point the first branch wins.
        if (left == right) {
            left -= sw;
            right += sw;
        } else if (top == bottom) {
            top -= sw;
            bottom += sw;
        } else return;
        addRecord(left, top, right, bottom, PaintUtilsKt.resolveColor(paint), true);
    }

    /**
     * Builds text bounds from the baseline y and paint metrics; only the offset is added, and
     * neither scale nor mirror is applied, unlike addRecord.
     */
    public final void addTextRecord(float textWidth, float x, float y, Paint paint) {
        int color = PaintUtilsKt.resolveColor(paint);
        Integer alphaInt = Color.alpha(color);
        if (!(alphaInt > 0)) alphaInt = null;
        if (alphaInt == null) return;
        int alpha = alphaInt;

        // ascent is negative, so top lies above the baseline; for example y 50, ascent -12,
        // descent 4 gives 38..54.
        float top = y + offsetY + paint.ascent();
        float bottom = y + offsetY + paint.descent();
        RectF clipBounds_ = clipBounds;
        // Cheap vertical reject against the clip before the horizontal extent is worked out.
        if (bottom < clipBounds_.top || top > clipBounds_.bottom) return;

        // Alignment turns x into the left edge; for example CENTER with x 100 and width 40 gives
        // 80..120.
        float left;
        Paint.Align align = paint.getTextAlign();
        if (align == null) left = x + offsetX;
        else {
            switch (align) {
                case LEFT:
                    left = x + offsetX;
                    break;
                case CENTER:
                    left = x + offsetX - textWidth / 2;
                    break;
                case RIGHT:
                    left = x + offsetX - textWidth;
                    break;
                default:
                    throw new cb.l_2();
            }
        }
        float right = left + textWidth;
        scratchBounds.set(left, top, right, bottom);
        if (clipBounds.isEmpty() || !scratchBounds.intersect(clipBounds)) return;
        Rect bounds = RectUtils.toRect(scratchBounds);

        // The third value is half the text height, truncated; the 38..54 example gives 8. It uses
        // the untrimmed height, not the clipped bounds.
        recordedOps.add(new ColorRegion(color, alpha / 255f, (int)((bottom - top) / 2f), bounds, false));
    }

    // Measures the text and its leading and trailing whitespace; blank text is skipped
    public final void drawCharSequence(CharSequence text, int start, int end, float x, float y, Paint paint) {
        // Scans forward for the first index whose character fails wb.a_2.c; if none does, the run
        // records nothing.
        Integer first;
        int i = start;
        while (true) {
            if (i >= end) {
                first = null;
                break;
            }
            int i2 = i + 1;
            if (!wb.a_2.c(text.charAt(i))) {
                first = i;
                break;
            }
            i = i2;
        }
        if (first == null) return;
        int firstEnd = first;

        // A second scan over the same range sets lastEnd to one past the index where it first
        // finds a failing character; no such index means nothing is recorded.
        Integer last = null;
        tb.a_2 it = tb.d_2.i(tb.d_2.k(start, end));
        int step = it.h();
        if ((step > 0 && it.e() <= it.g()) || (step < 0 && it.g() <= it.e())) {
            int j = it.e();
            while (true) {
                int next = j + step;
                if (!wb.a_2.c(text.charAt(j))) {
                    last = j + 1;
                    break;
                }
                if (j == it.g()) break;
                j = next;
            }
        }
        if (last == null) return;
        int lastEnd = last;

        // Three widths are measured: the whole run, the part before firstEnd and the part from
        // lastEnd on; an edge with no trimmed part counts as zero width without measuring.
        float totalWidth = paint.measureText(text, start, end);
        float spaceStart = firstEnd == start ? 0f : paint.measureText(text, start, firstEnd);
        float spaceEnd = lastEnd == end ? 0f : paint.measureText(text, lastEnd, end);
        drawAlignedText(totalWidth, spaceStart, spaceEnd, x, y, paint);
    }

    public final void drawCharArray(char[] chars, int start, int count, float x, float y, Paint paint) {
        Integer first;
        // Unlike the CharSequence form, this one takes a count, so end is derived and the measure
        // calls pass lengths rather than end indices.
        int end = start + count;
        int i = start;
        while (true) {
            if (i >= end) {
                first = null;
                break;
            }
            int i2 = i + 1;
            if (!wb.a_2.c(chars[i])) {
                first = i;
                break;
            }
            i = i2;
        }
        if (first == null) return;
        int firstEnd = first;

        Integer last = null;
        tb.a_2 it = tb.d_2.i(tb.d_2.k(start, end));
        int step = it.h();
        if ((step > 0 && it.e() <= it.g()) || (step < 0 && it.g() <= it.e())) {
            int j = it.e();
            while (true) {
                int next = j + step;
                if (!wb.a_2.c(chars[j])) {
                    last = j + 1;
                    break;
                }
                if (j == it.g()) break;
                j = next;
            }
        }
        if (last == null) return;
        int lastEnd = last;

        float totalWidth = paint.measureText(chars, start, count);
        float spaceStart = firstEnd == start ? 0f : paint.measureText(chars, start, firstEnd - start);
        float spaceEnd = lastEnd == end ? 0f : paint.measureText(chars, lastEnd, end - lastEnd);
        drawAlignedText(totalWidth, spaceStart, spaceEnd, x, y, paint);
    }

    /**
     * totalWidth includes the trimmed parts, so it is reduced by spaceStart and spaceEnd before
     * addTextRecord places the box.
     */
    public final void drawAlignedText(float totalWidth, float spaceStart, float spaceEnd, float x, float y, Paint paint) {
        if (spaceStart != 0f || spaceEnd != 0f) {
            // For LEFT: x 0, total 100, spaceStart 10, spaceEnd 20 gives textWidth 70 and left 10,
            // so addTextRecord records 10..80, the span without the trimmed parts.
            float textWidth = totalWidth - (spaceStart + spaceEnd);
            Paint.Align align = paint.getTextAlign();
            float left;
            if (align == null) left = x + spaceStart;
            else {
                switch (align) {
                    case LEFT:
                        left = x + spaceStart;
                        break;
                    case CENTER:
                        left = x + spaceStart / 2f;
                        break;
                    case RIGHT:
                        left = x;
                        break;
                    default:
                        throw new cb.l_2();
                }
            }
            addTextRecord(textWidth, left, y, paint);
        } else {
            // With nothing trimmed both widths are zero, so this passes totalWidth and the
            // original x unchanged.
            addTextRecord(totalWidth - (spaceStart + spaceEnd), x, y, paint);
        }
    }

    public final void drawPatchBitmap(NinePatch patch, float left, float top, float right, float bottom, Paint paint) {
        // A null bitmap, from the getter and from the field read, records nothing.
        Bitmap bitmap = patch.getBitmap();
        if (bitmap == null) {
            // Fall back to the hidden field when the bitmap is not exposed
            Object result;
            try {
                result = cb.n_2.a((Bitmap)ReflectionUtils.getField(patch, "mBitmap", false, 2, null));
            } catch (Throwable t) {
                result = cb.n_2.a(cb.o_2.a(t));
            }
            bitmap = cb.n_2.c(result) ? null : (Bitmap)result;
            if (bitmap == null) return;
        }
        // The record's colour is what BitmapPixelsKt.probeCanvas returns for this bitmap and
        // paint, and the destination rect supplies the bounds.
        int color = BitmapPixelsKt.probeCanvas(bitmap, 0, true, paint, 15);
        addRecord(left, top, right, bottom, color, false);
    }

    public final void drawBitmapSection(Bitmap bitmap, Rect src, float left, float top, float right, float bottom, Paint paint) {
        int l, t, r_, b;
        // A null source rect means the whole bitmap is sampled; the colour is averaged over the
        // source region while the destination rect is what gets recorded.
        if (src != null) {
            l = src.left;
            t = src.top;
            r_ = src.right;
            b = src.bottom;
        } else {
            l = 0;
            t = 0;
            r_ = bitmap.getWidth();
            b = bitmap.getHeight();
        }
        int probe = BitmapPixelsKt.averageColor(bitmap, l, t, r_, b, true, paint);
        addRecord(left, top, right, bottom, probe, false);
    }

    public final void drawLinePairs(float[] pts, int offset, int count, Paint paint) {
        // Each visited index i reads pts[i] to pts[i + 3] as one line's start and end, so each
        // line needs four consecutive floats.
        tb.a_2 it = tb.d_2.j(tb.d_2.k(offset, offset + count), 4);
        int step = it.h();
        if ((step > 0 && it.e() <= it.g()) || (step < 0 && it.g() <= it.e())) {
            int i = it.e();
            while (true) {
                int next = i + step;
                addLine(pts[i + 0], pts[i + 1], pts[i + 2], pts[i + 3], paint);
                if (i == it.g()) break;
                i = next;
            }
        }
    }

    /**
     * Turns a PorterDuff.Mode into a shared xfermode on workPaint and then records a fill of the
     * whole clip in the colour PaintUtilsKt.resolveColor gives for that paint.
     */
    public final void drawWithMode(int color, PorterDuff.Mode mode) {
        PorterDuffXfermode xfermode = PorterDuffModes.CLEAR;
        switch (mode) {
            case CLEAR:
                break;
            case SRC:
                xfermode = PorterDuffModes.SRC;
                break;
            case DST:
                xfermode = PorterDuffModes.DST;
                break;
            case SRC_OVER:
                xfermode = PorterDuffModes.SRC_OVER;
                break;
            case DST_OVER:
                xfermode = PorterDuffModes.DST_OVER;
                break;
            case SRC_IN:
                xfermode = PorterDuffModes.SRC_IN;
                break;
            case DST_IN:
                xfermode = PorterDuffModes.DST_IN;
                break;
            case SRC_OUT:
                xfermode = PorterDuffModes.SRC_OUT;
                break;
            case DST_OUT:
                xfermode = PorterDuffModes.DST_OUT;
                break;
            case SRC_ATOP:
                xfermode = PorterDuffModes.SRC_ATOP;
                break;
            case DST_ATOP:
                xfermode = PorterDuffModes.DST_ATOP;
                break;
            case XOR:
                xfermode = PorterDuffModes.XOR;
                break;
            case DARKEN:
                xfermode = PorterDuffModes.DARKEN;
                break;
            case LIGHTEN:
                xfermode = PorterDuffModes.LIGHTEN;
                break;
            case MULTIPLY:
                xfermode = PorterDuffModes.MULTIPLY;
                break;
            case SCREEN:
                xfermode = PorterDuffModes.SCREEN;
                break;
            case ADD:
                xfermode = PorterDuffModes.ADD;
                break;
            case OVERLAY:
                xfermode = PorterDuffModes.OVERLAY;
                break;
            default:
                throw new cb.l_2();
        }
        // workPaint is shared, so the xfermode and colour are reset on every call.
        workPaint.setXfermode(xfermode);
        workPaint.setColor(color);
        // Clears any blend mode an earlier BlendMode drawColor call left on workPaint; the guard
        // matches the API level where setBlendMode exists.
        if (Build.VERSION.SDK_INT >= 29) workPaint.setBlendMode(null);
        addFullClip(workPaint);
    }

    public final void addFullClip(Paint paint) {
        RectF cb = clipBounds;
        // The offset, mirror and scale are undone here because addRecord applies them again, so
        // the record matches the clip exactly; an unbounded clip gives an unbounded record.
        float l = cb.left - offsetX;
        float t = cb.top - offsetY;
        float r = cb.right - offsetX;
        float b = cb.bottom - offsetY;
        // Mirror is undone before addRecord redoes it; for example clip 0..100, offset 10 gives
        // -10..90, mirrored to 10..110, which addRecord reflects back to -10..90 and shifts to
        // 0..100.
        if (mirrorX) {
            float w = cb.width();
            float ml = w - r;
            r = w - l;
            l = ml;
        }
        if (mirrorY) {
            float h = cb.height();
            float mt = h - b;
            b = h - t;
            t = mt;
        }
        addRecord(l / scaleX, t / scaleY, r / scaleX, b / scaleY, PaintUtilsKt.resolveColor(paint), true);
    }

    // Bounds of the arc, narrowed on each side the sweep does not reach
    public final void addArc(float left, float top, float right, float bottom, float startAngle, float sweep, boolean useCenter, Paint paint) {
        // A zero sweep draws nothing; a sweep of 360 or more skips the narrowing and records the
        // full oval bounds.
        if (sweep == 0f) return;
        float l = left;
        float t = top;
        float r = right;
        float b = bottom;

        if (sweep < 360f) {
            float width = right - left;
            float height = bottom - top;
            float centerX = left + width / 2f;
            float centerY = top + height / 2f;

            // Java's % keeps the sign, and endAngle is built from the unreduced start; for example
            // start 370, sweep 10 gives 10 and 380, and start -90 gives -90.
            float modStart = (startAngle) % 360f;
            float endAngle = startAngle + Math.min(sweep, 360f);

            float minAngle = Math.min(modStart, endAngle);
            float maxAngle = Math.max(modStart, endAngle);

            PositiveMod mod = PositiveMod.INSTANCE;
            // Each flag keeps the oval's full edge on one side: flag 0 the right, 1 the bottom, 2
            // the left and 3 the top, matching the quarter-turn offset each one tests.
            boolean rightSweep0 = ((Number) mod.n(minAngle, 360f)).floatValue() >= ((Number) mod.n(maxAngle, 360f)).floatValue();
            boolean rightSweep1 = ((Number) mod.n(minAngle - 90f, 360f)).floatValue() >= ((Number) mod.n(maxAngle - 90f, 360f)).floatValue();
            boolean rightSweep2 = ((Number) mod.n(minAngle - 180f, 360f)).floatValue() >= ((Number) mod.n(maxAngle - 180f, 360f)).floatValue();
            boolean rightSweep3 = ((Number) mod.n(minAngle - 270f, 360f)).floatValue() >= ((Number) mod.n(maxAngle - 270f, 360f)).floatValue();

            // The two sweep ends as points relative to the centre, using the half width and half
            // height as radii.
            float radStart = minAngle * (float)Math.PI / 180f;
            float radEnd = maxAngle * (float)Math.PI / 180f;
            float xStart = (float)Math.cos(radStart) * width / 2f;
            float yStart = (float)Math.sin(radStart) * height / 2f;
            float xEnd = (float)Math.cos(radEnd) * width / 2f;
            float yEnd = (float)Math.sin(radEnd) * height / 2f;

            // A side whose flag is false is pulled in to the extent of the two endpoints; for
            // start 0 and sweep 90 the ends are (w/2, 0) and (0, h/2), so if the left and top
            // flags are false the left edge becomes centerX and the top becomes centerY.
            l = rightSweep2 ? l : centerX + Math.min(xStart, xEnd);
            t = rightSweep3 ? t : centerY + Math.min(yStart, yEnd);
            r = rightSweep0 ? r : centerX + Math.max(xStart, xEnd);
            b = rightSweep1 ? b : centerY + Math.max(yStart, yEnd);

            // A wedge drawn to the centre must include the centre, so each edge is pushed out to
            // it when needed.
            if (useCenter) {
                if (l > centerX) l = centerX;
                if (t > centerY) t = centerY;
                if (r < centerX) r = centerX;
                if (b < centerY) b = centerY;
            }
        }
        // Arcs are never marked as filled, even when opaque.
        addRecord(l, t, r, b, PaintUtilsKt.resolveColor(paint), false);
    }

    public final boolean clipIntersect(float l, float t, float r, float b) {
        // The clip only ever narrows; the rect is scaled and offset like a draw, and if there is
        // no overlap the clip becomes empty.
        if (clipBounds.intersect(l * scaleX + offsetX, t * scaleY + offsetY, r * scaleX + offsetX, b * scaleY + offsetY)) return true;
        // RectF.intersect leaves the rect unchanged when there is no overlap, so the clip is
        // emptied explicitly; the false result matches Canvas's meaning of an empty clip.
        clipBounds.setEmpty();
        return false;
    }

    /**
     * Clip-out operations leave the clip as it is and report a non-empty clip.
     */
    @Override
    public boolean clipOutPath(Path path) {
        return true;
    }

    @Override
    public boolean clipOutRect(float left, float top, float right, float bottom) {
        return true;
    }

    @Override
    public boolean clipOutRect(int left, int top, int right, int bottom) {
        return true;
    }

    @Override
    public boolean clipOutRect(Rect rect) {
        return true;
    }

    @Override
    public boolean clipOutRect(RectF rect) {
        return true;
    }

    @Override
    public boolean clipPath(Path path) {
        // The clip becomes the path's bounding box, so curved or holed paths clip as their
        // enclosing rectangle.
        path.computeBounds(scratchBounds, true);
        return clipIntersect(scratchBounds.left, scratchBounds.top, scratchBounds.right, scratchBounds.bottom);
    }

    @Override
    public boolean clipPath(Path path, Region.Op op) {
        switch (op) {
            case INTERSECT: {
                path.computeBounds(scratchBounds, true);
                return clipIntersect(scratchBounds.left, scratchBounds.top, scratchBounds.right, scratchBounds.bottom);
            }
            // Ops other than INTERSECT leave the clip unchanged and report a non-empty clip.
            default:
                return true;
        }
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        return clipIntersect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
        switch (op) {
            case INTERSECT:
                return clipIntersect(left, top, right, bottom);
            default:
                return true;
        }
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        return clipIntersect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(Rect rect) {
        return clipIntersect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean clipRect(Rect rect, Region.Op op) {
        switch (op) {
            case INTERSECT:
                return clipIntersect(rect.left, rect.top, rect.right, rect.bottom);
            default:
                return true;
        }
    }

    @Override
    public boolean clipRect(RectF rect) {
        return clipIntersect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean clipRect(RectF rect, Region.Op op) {
        switch (op) {
            case INTERSECT:
                return clipIntersect(rect.left, rect.top, rect.right, rect.bottom);
            default:
                return true;
        }
    }

    @Override
    public void concat(Matrix p) {
        // Only the translate entries 2 and 5 and the scale entries 0 and 4 are read, so skew,
        // rotation and perspective have no effect.
        if (p == null) return;
        p.getValues(matrixBuffer);
        // The offset uses the scale from before this matrix; for example scale 2 with a matrix
        // translating 10 and scaling 3 adds 20 to the offset and makes the scale 6.
        offsetX += matrixBuffer[2] * scaleX;
        offsetY += matrixBuffer[5] * scaleY;
        scaleX *= matrixBuffer[0];
        scaleY *= matrixBuffer[4];
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        drawWithMode(Color.argb(a, r, g, b), PorterDuff.Mode.SRC_OVER);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweep, boolean useCenter, Paint paint) {
        addArc(left, top, right, bottom, startAngle, sweep, useCenter, paint);
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweep, boolean useCenter, Paint paint) {
        addArc(oval.left, oval.top, oval.right, oval.bottom, startAngle, sweep, useCenter, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        // The record covers left,top to left,top plus the bitmap's own size.
        int probe = BitmapPixelsKt.averageColor(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), true, paint);
        addRecord(left, top, left + (float)bitmap.getWidth(), top + (float)bitmap.getHeight(), probe, false);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        int probe = BitmapPixelsKt.averageColor(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), true, paint);
        float l = 0;
        float t = 0;
        float r = bitmap.getWidth();
        float b = bitmap.getHeight();
        if (!matrix.isIdentity()) {
            RectF s = scratchBounds;
            s.set(0, 0, (float)bitmap.getWidth(), (float)bitmap.getHeight());
            matrix.mapRect(s);
            l = s.left;
            t = s.top;
            r = s.right;
            b = s.bottom;
        }
        addRecord(l, t, r, b, probe, false);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        drawBitmapSection(bitmap, src, dst.left, dst.top, dst.right, dst.bottom, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        drawBitmapSection(bitmap, src, dst.left, dst.top, dst.right, dst.bottom, paint);
    }

    /**
     * Raw colour-array bitmaps record nothing.
     */
    @Override
    public void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height, boolean hasAlpha, Paint paint) {
    }

    @Override
    public void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height, boolean hasAlpha, Paint paint) {
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        // A zero or negative radius records nothing; otherwise the circle's bounding square is
        // recorded as a non-filled shape.
        if (!(radius <= 0f)) {
            addRecord(cx - radius, cy - radius, cx + radius, cy + radius, PaintUtilsKt.resolveColor(paint), false);
        }
    }

    @Override
    public void drawColor(int color) {
        drawWithMode(color, PorterDuff.Mode.SRC_OVER);
    }

    /**
     * Sets the blend mode and clears the xfermode, the reverse of drawWithMode, so only one of the
     * two is active on workPaint.
     */
    @Override
    public void drawColor(int color, BlendMode mode) {
        workPaint.setBlendMode(mode);
        workPaint.setXfermode(null);
        workPaint.setColor(color);
        addFullClip(workPaint);
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        drawWithMode(color, mode);
    }

    @Override
    public void drawColor(long color) {
        // The long colour is packed to ARGB first, so it records the same as drawColor(int).
        int colorInt = Color.toArgb(color);
        drawWithMode(colorInt, PorterDuff.Mode.SRC_OVER);
    }

    @Override
    public void drawColor(long color, BlendMode mode) {
        int colorInt = Color.toArgb(color);
        workPaint.setBlendMode(mode);
        workPaint.setXfermode(null);
        workPaint.setColor(colorInt);
        addFullClip(workPaint);
    }

    /**
     * Double round rects, glyph runs, points, positioned text, text on a path, vertices and render
     * nodes record nothing.
     */
    @Override
    public void drawDoubleRoundRect(RectF outer, float outerRx, float outerRy, RectF inner, float innerRx, float innerRy, Paint paint) {
    }

    @Override
    public void drawDoubleRoundRect(RectF outer, float[] outerRadii, RectF inner, float[] innerRadii, Paint paint) {
    }

    @Override
    public void drawGlyphs(int[] glyphIds, int glyphOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) {
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        addLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawLines(float[] pts, int offset, int count, Paint paint) {
        drawLinePairs(pts, offset, count, paint);
    }

    @Override
    public void drawLines(float[] pts, Paint paint) {
        drawLinePairs(pts, 0, pts.length, paint);
    }

    /**
     * Ovals and round rects record their bounding rect but never count as filled.
     */
    @Override
    public void drawOval(float left, float top, float right, float bottom, Paint paint) {
        addRecord(left, top, right, bottom, PaintUtilsKt.resolveColor(paint), false);
    }

    @Override
    public void drawOval(RectF oval, Paint paint) {
        addRecord(oval.left, oval.top, oval.right, oval.bottom, PaintUtilsKt.resolveColor(paint), false);
    }

    /**
     * Fills the whole clip with this paint's colour; an unbounded clip gives an unbounded record.
     */
    @Override
    public void drawPaint(Paint paint) {
        addFullClip(paint);
    }

    @Override
    public void drawPatch(NinePatch patch, Rect dst, Paint paint) {
        drawPatchBitmap(patch, dst.left, dst.top, dst.right, dst.bottom, paint);
    }

    @Override
    public void drawPatch(NinePatch patch, RectF dst, Paint paint) {
        drawPatchBitmap(patch, dst.left, dst.top, dst.right, dst.bottom, paint);
    }

    /**
     * Records the path's bounding box in the paint's colour, not its outline.
     */
    @Override
    public void drawPath(Path path, Paint paint) {
        path.computeBounds(scratchBounds, false);
        addRecord(scratchBounds.left, scratchBounds.top, scratchBounds.right, scratchBounds.bottom, PaintUtilsKt.resolveColor(paint), false);
    }

    @Override
    public void drawPoint(float x, float y, Paint paint) {
    }

    @Override
    public void drawPoints(float[] pts, int offset, int count, Paint paint) {
    }

    @Override
    public void drawPoints(float[] pts, Paint paint) {
    }

    @Override
    public void drawPosText(String text, float[] pos, Paint paint) {
    }

    @Override
    public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint) {
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        drawWithMode(Color.argb(0xFF, r, g, b), PorterDuff.Mode.SRC_OVER);
    }

    /**
     * The rectangle overloads are the only draws besides full-clip fills and straight lines that
     * can produce a filled record.
     */
    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        addRecord(left, top, right, bottom, PaintUtilsKt.resolveColor(paint), true);
    }

    @Override
    public void drawRect(Rect r, Paint paint) {
        addRecord(r.left, r.top, r.right, r.bottom, PaintUtilsKt.resolveColor(paint), true);
    }

    @Override
    public void drawRect(RectF rect, Paint paint) {
        addRecord(rect.left, rect.top, rect.right, rect.bottom, PaintUtilsKt.resolveColor(paint), true);
    }

    @Override
    public void drawRenderNode(RenderNode renderNode) {
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        addRecord(left, top, right, bottom, PaintUtilsKt.resolveColor(paint), false);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        addRecord(rect.left, rect.top, rect.right, rect.bottom, PaintUtilsKt.resolveColor(paint), false);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        drawCharSequence(text, start, end, x, y, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        drawCharSequence(text, 0, text.length(), x, y, paint);
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        drawCharSequence(text, start, end, x, y, paint);
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        drawCharArray(text, index, count, x, y, paint);
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
    }

    /**
     * MeasuredText supplies the width directly, so no whitespace trimming is done, unlike the
     * other text overloads.
     */
    @Override
    public void drawTextRun(MeasuredText text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        float textWidth = text.getWidth(start, end);
        addTextRecord(textWidth, x, y, paint);
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        drawCharSequence(text, start, end, x, y, paint);
    }

    @Override
    public void drawTextRun(char[] text, int start, int count, int contextStart, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        drawCharArray(text, start, count, x, y, paint);
    }

    @Override
    public void drawVertices(VertexMode mode, int vertexCount, float[] verts, int texOffset, float[] texs, int colorOffset, int[] colors, int indexOffset, short[] indices, int indexCount, int bonesOffset, Paint paint) {
    }

    /**
     * The clip's device height truncated to int; with the initial unbounded clip the float height
     * overflows to infinity and the cast gives Integer.MAX_VALUE.
     */
    @Override
    public int getHeight() {
        return (int) clipBounds.height();
    }

    /**
     * Counts the base state too, so a fresh canvas reports 1.
     */
    @Override
    public int getSaveCount() {
        return saveStates.size();
    }

    @Override
    public int getWidth() {
        return (int) clipBounds.width();
    }

    @Override
    public boolean getClipBounds(Rect bounds) {
        // A null rect is allowed and only the emptiness result is returned.
        if (bounds != null) {
            RectF rectF = clipBounds;
            // Returned in local space by removing the offset and scale, as truncated integers.
            bounds.set((int)((rectF.left - offsetX) / scaleX), (int)((rectF.top - offsetY) / scaleY), (int)((rectF.right - offsetX) / scaleX), (int)((rectF.bottom - offsetY) / scaleY));
        }
        // True unless a clip with no overlap has emptied the clip.
        return !clipBounds.isEmpty();
    }

    @Override
    public boolean quickReject(float left, float top, float right, float bottom) {
        return isRectOutside(left, top, right, bottom);
    }

    @Override
    public boolean quickReject(float left, float top, float right, float bottom, EdgeType type) {
        return isRectOutside(left, top, right, bottom);
    }

    @Override
    public boolean quickReject(Path path) {
        path.computeBounds(scratchBounds, true);
        return isRectOutside(scratchBounds.left, scratchBounds.top, scratchBounds.right, scratchBounds.bottom);
    }

    @Override
    public boolean quickReject(Path path, EdgeType type) {
        path.computeBounds(scratchBounds, true);
        return isRectOutside(scratchBounds.left, scratchBounds.top, scratchBounds.right, scratchBounds.bottom);
    }

    @Override
    public boolean quickReject(RectF rect) {
        return isRectOutside(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean quickReject(RectF rect, EdgeType type) {
        return isRectOutside(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Restores and removes the top snapshot; with only the base state this passes 0 and
     * restoreState throws.
     */
    @Override
    public void restore() {
        restoreState(getSaveCount() - 1);
    }

    /**
     * Restores the snapshot at saveCount and drops it and every later one.
     */
    @Override
    public void restoreToCount(int saveCount) {
        restoreState(saveCount);
    }

    @Override
    public int save() {
        return saveState();
    }

    /**
     * Layers are not modelled: bounds, paint, alpha and flags are ignored and each saveLayer
     * variant pushes an ordinary snapshot.
     */
    @Override
    public int saveLayer(float left, float top, float right, float bottom, Paint paint) {
        return saveState();
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, Paint paint, int saveFlags) {
        return saveState();
    }

    @Override
    public int saveLayer(RectF bounds, Paint paint) {
        return saveState();
    }

    @Override
    public int saveLayer(RectF bounds, Paint paint, int saveFlags) {
        return saveState();
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha) {
        return saveState();
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
        return saveState();
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha) {
        return saveState();
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
        return saveState();
    }

    /**
     * A negative factor toggles the mirror flag and only the magnitude is multiplied in, so
     * scale(-1, 1) twice leaves mirroring off and the scale at 1.
     */
    @Override
    public void scale(float sx, float sy) {
        if (sx < 0f) mirrorX = !mirrorX;
        if (sy < 0f) mirrorY = !mirrorY;
        scaleX *= Math.abs(sx);
        scaleY *= Math.abs(sy);
    }

    /**
     * Has no effect; the canvas has no target bitmap.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {}

    /**
     * The move is scaled by the current scale; for example scale 2 with translate(5, 0) adds 10 to
     * offsetX.
     */
    @Override
    public void translate(float dx, float dy) {
        offsetX += dx * scaleX;
        offsetY += dy * scaleY;
    }

    /**
     * Initial clip and the clip of the base snapshot; restoreState copies from it with set, so the
     * shared instance is not modified by clipping.
     */
    public static final RectF INFINITE_RECT = new RectF(-Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
}
