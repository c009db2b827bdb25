/*
 * Computes an average color over a rectangle of a bitmap by reading pixels with getPixel, either
 * every pixel or about seven samples along the longer side. averageColor first turns hardware
 * bitmaps into a readable copy and then calls computeAverageColor. When a paint is passed that
 * needs a layer, the average is drawn through that paint onto a shared 1x1 probe bitmap, and the
 * resulting pixel is returned instead. The probe bitmap, its canvas and the single DrawPaintAction
 * instance are static, so every call shares them.
 */
package app.viewtypes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Compute the average color from a bitmap.
 */
public final class BitmapPixelsKt {
  /**
   * A single-pixel target shared by all calls; each paint probe overwrites its only pixel and
   * reads it back.
   */
  public static final Bitmap probeBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
  public static final Canvas probeCanvas = new Canvas(probeBitmap);

  /**
   * Hardware bitmaps are copied first so that their pixels can be read.
   */
  public static final int averageColor(Bitmap receiver, int xLeft, int yTop, int xRight, int yBottom, boolean sparse, Paint applied) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");

    final Bitmap readableBitmap;

    if (Build.VERSION.SDK_INT >= 26 && receiver.getConfig() == Bitmap.Config.HARDWARE) {
      readableBitmap = receiver.copy(Bitmap.Config.ARGB_8888, false);
      Intrinsics.checkNotNullExpressionValue(readableBitmap, "copy");
    } else {
      readableBitmap = receiver;
    }

    return computeAverageColor(readableBitmap, xLeft, yTop, xRight, yBottom, sparse, applied);
  }

  public static int averageColor$default(Bitmap bitmap, int yBottom, boolean sparse, Paint applied, int mask) {
    // Only the right edge, bottom edge, sparse flag and paint can default; the left and top are
    // always 0. For example, a mask of 60 (4+8+16+32) averages the whole bitmap without sparse
    // sampling or a paint. Without bit 4, the right edge is 0, so the x range is empty and the
    // result is 0.
    return averageColor(bitmap, 0, 0, (mask & 4) != 0 ? bitmap.getWidth() : 0, (mask & 8) != 0 ? bitmap.getHeight() : yBottom, (mask & 16) != 0 ? false : sparse, (mask & 32) != 0 ? null : applied);
  }

  public final static String toDebugString(Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "<this>");
    return "Bitmap(width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight() + ", config: " + bitmap.getConfig() + ")";
  }

  /**
   * Pixels with an alpha below 16 are left out of the color sums,
   * but they still lower the alpha of the result.
   */
  public static final int computeAverageColor(Bitmap bitmap, int xLeft, int yTop, int xRight, int yBottom, boolean sparse, Paint applied) {
    final int width = xRight - xLeft;
    final int height = yBottom - yTop;

    // A step of 1 reads every pixel in the rectangle.
    int step = 1;

    if (sparse) {

      // Sample about 7 pixels along the longer side.
      step = Math.max((width > height ? width : height) / 7, 1);

      // Shifting the start by half a step centers the samples. With a width of 70 and a height of
      // 35, the step is 10 and the start moves by 3 and 1, giving x at 3, 13 … 63 and y at 1, 11,
      // 21, 31, which is 28 samples.
      xLeft += width / step / 2;
      yTop += height / step / 2;
    }

    int total = 0, count = 0;

    int r = 0, g = 0, b = 0, a = 0;

    IntProgression xr = RangesKt.step(RangesKt.until(xLeft, xRight), step);
    int xStart = xr.getFirst();
    int xEnd = xr.getLast();
    int xStep = xr.getStep();

    // The step is always at least 1, so this only fails when the rectangle is empty, for example
    // when xRight <= xLeft. The result is then 0.
    if ((xStep > 0 && xStart <= xEnd) || (xStep < 0 && xEnd <= xStart)) {
      while (true) {
        final int xNext = xStart + xStep;

        IntProgression yr = RangesKt.step(RangesKt.until(yTop, yBottom), step);
        int yStart = yr.getFirst();
        int yEnd = yr.getLast();
        int yStep = yr.getStep();

        if ((yStep > 0 && yStart <= yEnd) || (yStep < 0 && yEnd <= yStart)) {
          while (true) {
            int yNext = yStart + yStep;

            int pixel = bitmap.getPixel(xStart, yStart);
            int s = Color.alpha(pixel);

            // Every sampled pixel counts toward total, but only counted pixels feed the color
            // sums.
            total += 1;

            if (s < 16) {
              // ignore transparent pixels
            } else {
              a += s;

              r += Color.red(pixel);
              g += Color.green(pixel);
              b += Color.blue(pixel);

              count += 1;
            }

            if (yStart == yEnd) {
              break;
            } else {
              yStart = yNext;
            }
          }
        }
        if (xStart == xEnd) {
          break;
        } else {
          xStart = xNext;
        }
      }
    }

    // Avoid division by zero errors.
    if (count > 0) {

      // The channel sums are divided by the counted pixels only, so skipped transparent pixels
      // don't darken the color.
      a /= count;

      // The share of skipped pixels lowers the resulting alpha.
      float alphaRatio = 1f - (count / (float) total);
      // If 5 of 10 pixels are skipped, the ratio is 0.5 and an average alpha of 255 becomes 191,
      // while an average alpha of 55 becomes 41.
      a = (int) (a * (1 - (alphaRatio * alphaRatio)));

      r /= count;
      g /= count;
      b /= count;

      int averageColor = Color.argb(a, r, g, b);

      // When the paint needs a layer, the average color is drawn through the paint onto the probe
      // pixel, so whatever the paint does to its color shows up in the returned value.
      if (applied != null && PaintUtilsKt.needsLayer(applied)) {
        // Clearing the pixel first keeps the previous probe result from blending into this one.
        probeBitmap.setPixel(0, 0, 0);

        Function1<Paint, Unit> block = DrawPaintAction.drawPaintBlock;
        Bitmap paintBitmap = PaintUtilsKt.probeBitmap;

        Intrinsics.checkNotNullParameter(applied, "<this>");

        Intrinsics.checkNotNullParameter(block, "block");

        // The paint's own color is put back after the draw, so the caller's paint is not changed.
        int preserved = applied.getColor();

        applied.setColor(averageColor);
        block.invoke(applied);
        applied.setColor(preserved);

        averageColor = probeBitmap.getPixel(0, 0);
      }

      return averageColor;
    } else {
      return 0;
    }
  }

  /**
   * The draw block used by the paint probe: it fills the whole 1x1 probe canvas with the given
   * paint.
   */
  public static final class DrawPaintAction extends Lambda implements Function1 {
    public static final DrawPaintAction drawPaintBlock = new DrawPaintAction();
    public DrawPaintAction() {
      super(1);
    }
    @Override
    public final Object invoke(Object arg) {
      Paint paint = (Paint) arg;
      Intrinsics.checkNotNullParameter(paint, "it");
      probeCanvas.drawPaint(paint);
      return Unit.INSTANCE;
    }
  }
}
