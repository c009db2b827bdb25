/*
 * Maps NestedScrollView, found by class name, as a view group whose children are always traversed
 * and whose scroll offset is reported.
 */
package app.viewtypes;

import android.graphics.Point;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import util.ClassFinder;

public final class NestedScrollViewMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("androidx.core.widget.NestedScrollView");

    @Override
    public final TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return TraversalMode.TRAVERSE;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final Point getScrollOffset(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The offset comes straight from the view's scroll position; a view scrolled 500 px down
        // gives Point(0, 500).
        return new Point(view.getScrollX(), view.getScrollY());
    }
}
