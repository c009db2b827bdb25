/*
 * Reads Paint objects. getResolveColor gives the color a paint actually draws, probing one pixel
 * of a shared 1x1 bitmap when a shader, color filter or mask filter could change it. needsLayer
 * reports whether the paint carries a non-source blend mode or any effect object. describe renders
 * the paint's settings as one string.
 */
package app.viewtypes;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.os.Build;


public final class PaintUtilsKt {
    public static final Bitmap probeBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /**
     * The static canvas stays bound to the shared probe bitmap, so concurrent calls would
     * overwrite each other's pixel.
     */
    public static final Canvas probeCanvas = new Canvas(PaintUtilsKt.probeBitmap);

    public static int getResolveColor(Paint paint) {
        int color;
        // With no shader, color filter or mask filter, the paint's own color is what gets drawn,
        // so no probe is needed.
        if (paint.getShader() == null && paint.getColorFilter() == null && paint.getMaskFilter() == null) {
            color = paint.getColor();
        } else {
            // Draw one pixel with the paint and read back the resulting color
            PathEffect pathEffect = paint.getPathEffect();
            Paint.Cap strokeCap = paint.getStrokeCap();
            // The path effect and cap are cleared only for the probe draw and restored right
            // after, which leaves the caller's paint as it was.
            paint.setPathEffect(null);
            paint.setStrokeCap(Paint.Cap.BUTT);
            Bitmap bitmap = PaintUtilsKt.probeBitmap;
            // The pixel is zeroed first so that a paint that draws nothing reads back as 0.
            bitmap.setPixel(0, 0, 0);
            probeCanvas.drawRect(0.0F, 0.0F, 1.0F, 1.0F, paint);
            paint.setPathEffect(pathEffect);
            paint.setStrokeCap(strokeCap);
            color = bitmap.getPixel(0, 0);
        }
        return color;
    }

    public static final boolean needsLayer(Paint paint) {
        // On API 29+ any blend mode other than SRC, SRC_IN, SRC_OUT or SRC_OVER needs a layer. A
        // null blend mode falls through to the filter checks.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendMode blendMode = paint.getBlendMode();
            if (blendMode != null && blendMode != BlendMode.SRC && blendMode != BlendMode.SRC_IN
                    && blendMode != BlendMode.SRC_OUT && blendMode != BlendMode.SRC_OVER) {
                return true;
            }
        }
        // Any color filter, mask filter, path effect or shader also needs a layer, even with a
        // plain blend mode.
        return paint.getColorFilter() != null || paint.getMaskFilter() != null || paint.getPathEffect() != null
                || paint.getShader() != null;
    }

    public static final String describe(Paint paint) {
        // The blend mode prints as null below API 29. Effect objects show as their class's simple
        // name, for example a LinearGradient shader appears as shader: LinearGradient.
        BlendMode mode = Build.VERSION.SDK_INT >= 29 ? paint.getBlendMode() : null;
        ColorFilter colorFilter = paint.getColorFilter();
        String colorFilterName = colorFilter == null ? null : colorFilter.getClass().getSimpleName();
        MaskFilter maskFilter = paint.getMaskFilter();
        String maskFilterName = maskFilter == null ? null : maskFilter.getClass().getSimpleName();
        PathEffect pathEffect = paint.getPathEffect();
        String pathEffectName = pathEffect == null ? null : pathEffect.getClass().getSimpleName();
        Shader shader = paint.getShader();
        String shaderName = shader != null ? shader.getClass().getSimpleName() : null;
        return StringBuilderKt.newStringBuilder("Paint(color: ").append(ColorFormatter.toHexColor(paint.getColor())).append(", blendMode: ").append(mode)
                .append(", colorFilter: ").append(colorFilterName).append(", maskFilter: ").append(maskFilterName)
                .append(", pathEffect: ").append(pathEffectName).append(", shader: ").append(shaderName)
                .append(", style: ").append(paint.getStyle()).append(", strokeWidth: ").append(paint.getStrokeWidth())
                .append(')').toString();
    }
}
