/*
 * Matches views that implement ScrollingView, always traverses their children and reads their
 * scroll offset from the interface's compute methods. Horizontal scrollability is reported as
 * false for every view, even though a horizontal offset is still returned.
 */
package app.viewtypes;

import android.graphics.Point;
import android.view.View;

import androidx.core.view.ScrollingView;

import app.base.BaseViewMatcher;
import app.base.ViewMatcher;
import app.util.ClassLookup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * Reads the scroll offset of views that implement ScrollingView.
 */
public final class ScrollingViewMatcher extends BaseViewMatcher {
  public final KClass<?> scrollingViewType = ClassLookup.findKClass("androidx.core.view.ScrollingView");
  @Override
  public final KClass<?> getTargetType() {
    return scrollingViewType;
  }

  @Override
  public final ViewMatcher.TraversalMode getTraversalMode(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    return ViewMatcher.TraversalMode.TRAVERSE;
  }
  @Override
  public final boolean isHorizontallyScrollable(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    return false;
  }
  @Override
  public final Point getScrollOffset(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Views without the interface fall back to the base matcher's offset.
    if (!(view instanceof ScrollingView)) return super.getScrollOffset(view);
    Point point;
    try {
      int x = ((ScrollingView)view).computeHorizontalScrollOffset();
      int y = ((ScrollingView)view).computeVerticalScrollOffset();
      point = new Point(x, y);
    } catch (Exception e) {
      point = super.getScrollOffset(view);
    }
    return point;
  }
}
