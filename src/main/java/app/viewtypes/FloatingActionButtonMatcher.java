/*
 * Applies ImageButtonMapper's behavior to the Material FloatingActionButton class, overriding only
 * the type that getTargetType reports.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class FloatingActionButtonMatcher extends ImageButtonMapper {
    public final KClass<?> targetType = ClassLookup.find("com.google.android.material.floatingactionbutton.FloatingActionButton");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
