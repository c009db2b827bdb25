/*
 * Reports the flexbox layout class, looked up by name, as the target type, with no behavior beyond
 * the base matcher.
 */
package app.viewtypes;

import app.base.BaseViewMatcher;
import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the flexbox layout, looked up by name.
 */
public final class FlexboxLayoutMatcher extends BaseViewMatcher {
  public final KClass<?> flexboxLayoutType = ClassLookup.findKClass("com.google.android.flexbox.FlexboxLayout");
  @Override
  public final KClass<?> getTargetType() {
    return flexboxLayoutType;
  }
}
