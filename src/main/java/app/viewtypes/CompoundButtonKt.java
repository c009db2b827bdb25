/*
 * Gets a compound button's check drawable by trying the public getter first and then reading the
 * private field through reflection.
 */
package app.viewtypes;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CompoundButtonKt {

    public static final Drawable getButtonDrawableOrFallback(CompoundButton compoundButton) {
        Intrinsics.checkNotNullParameter(compoundButton, "<this>");

        Drawable drawable = null;
        // The getter exists only from API 23 on. Below that level, or when the getter returns
        // null, the private field is read instead.
        if (Build.VERSION.SDK_INT >= 23) drawable = compoundButton.getButtonDrawable();
        // fall back to the private field when the getter gave nothing
        return drawable == null ? readButtonDrawableField(compoundButton) : drawable;
    }

    private static Drawable readButtonDrawableField(CompoundButton compoundButton) {
        try {
            java.lang.reflect.Field field = CompoundButton.class.getDeclaredField("mButtonDrawable");
            field.setAccessible(true);
            return (Drawable) field.get(compoundButton);
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused reflective read gives null instead of an error, so
            // callers must handle a null drawable.
            return null;
        }
    }
}
