/*
 * ViewGroupMatcher for the androidx CoordinatorLayout class that also returns
 * TraversalMode.TRAVERSE for any view passed in, so the choice never depends on the view's state.
 */
package app.viewtypes;

import android.view.View;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import matcher.ViewMatcher.TraversalMode;
import util.ClassLookup;

public final class CoordinatorLayoutMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.coordinatorlayout.widget.CoordinatorLayout");

    @Override 
    public final TraversalMode getTraversalMode(View view) {
        return TraversalMode.TRAVERSE;
    }

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
