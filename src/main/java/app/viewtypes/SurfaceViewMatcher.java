/*
 * Reports SurfaceView instances as the SURFACE category, always traverses their children and
 * reports no drawable icon. The target type comes from the class literal.
 */
package app.viewtypes;

import android.view.SurfaceView;
import android.view.View;

import app.base.ViewMatcher;
import app.inspect.ViewNode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Surface views are reported as surfaces and traversed.
 */
public class SurfaceViewMatcher extends ViewMatcher {
  public final KClass<?> surfaceViewType = Reflection.getOrCreateKotlinClass(SurfaceView.class);
  @Override
  public KClass<?> getTargetType() {
    return surfaceViewType;
  }
  @Override
  public ViewNode.ViewCategory getCategory(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    return ViewNode.ViewCategory.SURFACE;
  }
  @Override
  public final ViewMatcher.TraversalMode getTraversalMode(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    return ViewMatcher.TraversalMode.TRAVERSE;
  }

  @Override
  public final boolean hasDrawableIcon(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    return false;
  }
}
