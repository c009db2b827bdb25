/*
 * Treats the Compose UI ComposeView class as a plain ViewGroupMatcher target, changing nothing but
 * the type getTargetType returns.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import util.ClassLookup;

public final class ComposeViewMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.compose.ui.platform.ComposeView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
