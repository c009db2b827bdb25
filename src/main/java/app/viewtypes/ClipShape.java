/*
 * Shapes are modeled as subclasses that each hand back a bounding RectF from getRect; RectShape
 * also holds a float radius and an int count, all fields final and set once in the constructors.
 */
package app.viewtypes;

import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ClipShape {
    public ClipShape() {}

    /**
     * Only delegates to the no-argument constructor; both nested subclasses call it with null, so
     * the marker argument is never read.
     */
    public ClipShape(DefaultConstructorMarker marker) {
        this();
    }

    public abstract RectF getRect();

    public static final class RectShape extends ClipShape {
        public final int count;
        public final RectF rect;
        public final float radius;

        /**
         * The RectF is kept by reference, so later changes to the caller's object show through
         * getRect.
         */
        public RectShape(RectF rect, float radius, int count) {
            super(null);
            this.rect = rect;
            this.radius = radius;
            this.count = count;
        }

        @Override 
        public final RectF getRect() {
            return this.rect;
        }
    }

    public static final class ClipRectShape extends ClipShape {
        public final RectF rect;

        public ClipRectShape(RectF rect, RectF clipRect) {
            super(null);
            this.rect = rect;
        }

        @Override 
        public final RectF getRect() {
            return this.rect;
        }
    }
}
