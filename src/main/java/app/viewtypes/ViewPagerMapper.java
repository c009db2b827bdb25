/*
 * Maps the androidx ViewPager, found by name, as a view group and reports its scroll offset
 * through a final override.
 */
package app.viewtypes;

import android.graphics.Point;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import util.ClassFinder;

public final class ViewPagerMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("androidx.viewpager.widget.ViewPager");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final Point getScrollOffset(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The offset is read directly from the view, so scrollX 2160 and scrollY 0 give
        // Point(2160, 0).
        return new Point(view.getScrollX(), view.getScrollY());
    }
}
