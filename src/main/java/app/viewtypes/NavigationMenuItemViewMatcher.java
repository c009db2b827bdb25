/*
 * LinearLayoutCompatMatcher whose reported target type is set in the constructor from
 * ClassLookup.find on the Material NavigationMenuItemView class name; nothing else is overridden.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class NavigationMenuItemViewMatcher extends LinearLayoutCompatMatcher {
    public final KClass<?> targetType;

    public NavigationMenuItemViewMatcher() {
        ClassLookup.find("com.google.android.material.internal.ForegroundLinearLayout");
        this.targetType = ClassLookup.find("com.google.android.material.internal.NavigationMenuItemView");
    }

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
