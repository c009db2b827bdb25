/*
 * Adds one region to the linear layout regions of a material app bar layout: its status bar
 * foreground, as a color box shifted up by the layout's current offset. The base regions are
 * collected first, and the foreground box is appended after them. Views of any other type get only
 * the base regions.
 */
package app.viewtypes;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.inspect.ViewNode;
import app.util.ClassLookup;
import app.util.ReflectionUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.util.List;

/**
 * Matches the material app bar layout.
 */
public final class AppBarLayoutMatcher extends LinearLayoutMapper {
  public final KClass<?> appBarLayoutType = ClassLookup.findKClass("com.google.android.material.appbar.AppBarLayout");
  @Override
  public final KClass<?> getTargetType() {
    return appBarLayoutType;
  }

  /**
   * Apply the current offset to the status bar foreground.
   */
  @Override
  public final void collectViewRegions(View view, List<ViewNode.ViewBox> result) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(result, "result");

    super.collectViewRegions(view, result);

    if (!(view instanceof AppBarLayout)) return;

    AppBarLayout appBarLayout = (AppBarLayout) view;

    try {
      Drawable statusBarForeground = appBarLayout.getStatusBarForeground();
      if (statusBarForeground != null) {

        // The offset is read by reflection from a non-public field. A null value throws, and the
        // catch below prints the stack trace, so no foreground box is added.
        Integer intField = (Integer) ReflectionUtils.getField(appBarLayout, "currentOffset", false, 2, null);
        if (intField == null) throw new IllegalStateException("Property 'AppBarLayout.currentOffset' not found".toString());

        final int offset = intField;
        final ViewNode.ViewBox viewBox = DrawableUtilsKt.toColorPiece(statusBarForeground);

        if (viewBox != null) {
          final Rect r = viewBox.getRect();
          // Moving the rect up by the offset means an offset of 40 turns a box with top 0 into one
          // with top -40.
          r.offset(0, -offset);
          result.add(viewBox);
        }
      }
    } catch (Exception e) {
      // Any failure during reflection or drawable conversion is logged and swallowed, so the base
      // regions already in result are kept.
      e.printStackTrace();
    }
  }
}
