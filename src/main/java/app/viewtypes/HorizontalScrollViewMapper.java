/*
 * Maps the platform HorizontalScrollView as a view group and reports its scroll offset through a
 * final override.
 */
package app.viewtypes;

import android.graphics.Point;
import android.view.View;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;

public class HorizontalScrollViewMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(HorizontalScrollView.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final Point getScrollOffset(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The offset is the view's current scroll position; a view scrolled 240 px right gives
        // Point(240, 0).
        return new Point(view.getScrollX(), view.getScrollY());
    }
}
