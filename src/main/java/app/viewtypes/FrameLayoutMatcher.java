/*
 * Reports FrameLayout as the target type. Subclasses such as the card view and action bar
 * container matchers override getTargetType.
 */
package app.viewtypes;

import android.widget.FrameLayout;

import app.base.BaseViewMatcher;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Matches frame layouts.
 */
public class FrameLayoutMatcher extends BaseViewMatcher {
  public final KClass<?> frameLayoutType = Reflection.getOrCreateKotlinClass(FrameLayout.class);
  @Override
  public KClass<?> getTargetType() {
    return frameLayoutType;
  }
}
