/*
 * ViewGroupMatcher for the internal platform ViewPager class whose getScrollOffset returns the
 * view's current scrollX and scrollY every time and never returns null, unlike TextViewMatcher.
 */
package app.viewtypes;

import android.graphics.Point;
import android.view.View;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import util.ClassLookup;

public class ViewPagerMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("com.android.internal.widget.ViewPager");

    @Override 
    public final Point getScrollOffset(View view) {
        return new Point(view.getScrollX(), view.getScrollY());
    }

    @Override 
    public KClass<?> getTargetType() {
        return this.targetType;
    }
}
