/*
 * Extends the base ViewMatcher directly rather than ViewGroupMatcher, for the maps MapView class,
 * and returns TRAVERSE as traversal mode and MAP as category for every view, independent of its
 * state.
 */
package app.viewtypes;

import android.view.View;

import kotlin.reflect.KClass;
import matcher.ViewMatcher;
import matcher.ViewMatcher.TraversalMode;
import model.Snapshot.Frame.Screen.ViewNode.Category;
import util.ClassLookup;

public final class MapViewMatcher extends ViewMatcher {
    public final KClass<?> targetType = ClassLookup.find("com.google.android.gms.maps.MapView");

    @Override 
    public final TraversalMode getTraversalMode(View view) {
        return TraversalMode.TRAVERSE;
    }

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }

    @Override
    public final Category getCategory(View view) {
        return Category.MAP;
    }
}
