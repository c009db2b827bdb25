/*
 * Matches the platform's internal DecorView class as a ViewGroupMatcher; getTargetType returns the
 * class ClassLookup.find produced at construction.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import util.ClassLookup;

public final class DecorViewMatcher2 extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("com.android.internal.policy.DecorView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
