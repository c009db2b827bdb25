/*
 * Holds one preallocated PorterDuffXfermode per listed PorterDuff.Mode as public static final
 * fields, built once when the class initializes, so every user shares the same object per mode
 * instead of constructing its own.
 */
package app.viewtypes;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class PorterDuffModes {
    
    /**
     * CLEAR leaves covered destination pixels fully transparent, with zero color and alpha,
     * whatever the source draws.
     */
    public static final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public static final PorterDuffXfermode srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    public static final PorterDuffXfermode dstMode = new PorterDuffXfermode(PorterDuff.Mode.DST);
    /**
     * SRC_OVER is the ordinary blending a Paint applies when no transfer mode is set.
     */
    public static final PorterDuffXfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    public static final PorterDuffXfermode dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    public static final PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * DST_IN keeps destination pixels only where the source has alpha, scaling destination by
     * source alpha, which makes the source act as a mask.
     */
    public static final PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public static final PorterDuffXfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    /**
     * DST_OUT is the inverse: destination survives only where the source is transparent.
     */
    public static final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public static final PorterDuffXfermode srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    public static final PorterDuffXfermode dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    public static final PorterDuffXfermode xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    public static final PorterDuffXfermode darkenMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
    public static final PorterDuffXfermode lightenMode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
    public static final PorterDuffXfermode multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    public static final PorterDuffXfermode screenMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
    public static final PorterDuffXfermode addMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
    public static final PorterDuffXfermode overlayMode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
}
