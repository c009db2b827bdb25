/*
 * ViewGroupMatcher for android.widget.GridView; unlike the name-based matchers, its target comes
 * straight from the GridView class literal through Kotlin reflection.
 */
package app.viewtypes;

import android.widget.GridView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;

public final class GridViewMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = Reflection.getOrCreateKotlinClass(GridView.class);

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
