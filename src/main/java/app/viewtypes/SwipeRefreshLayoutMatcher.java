/*
 * Treats androidx SwipeRefreshLayout as an ordinary ViewGroupMatcher target, changing only the
 * KClass that getTargetType returns.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import util.ClassLookup;

public final class SwipeRefreshLayoutMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
