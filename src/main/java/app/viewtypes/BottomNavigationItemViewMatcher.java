/*
 * FrameLayoutMatcher variant whose only change is the target type: the Material
 * BottomNavigationItemView class as returned by ClassLookup.find.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class BottomNavigationItemViewMatcher extends FrameLayoutMatcher {
    public final KClass<?> targetType = ClassLookup.find("com.google.android.material.bottomnavigation.BottomNavigationItemView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
