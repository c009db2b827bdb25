/*
 * Formats a color int as a six-digit lowercase hex string without alpha, for example 0x80FF8000
 * becomes #ff8000.
 */
package app.viewtypes;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opaque string format of the alpha-free color.
 */
public final class ColorFormatter {

  public static final String toHexColor(int color) {
    String hexColor = String.format("#%06x", Arrays.copyOf(new Object[]{color & 0xFFFFFF}, 1));
    Intrinsics.checkNotNullExpressionValue(hexColor, "format(this, *args)");
    return hexColor;
  }
}
