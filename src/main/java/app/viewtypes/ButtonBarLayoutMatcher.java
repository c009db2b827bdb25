/*
 * Reports the internal button bar layout class, looked up by name, as the target type of a linear
 * layout matcher.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the internal button bar layout.
 */
public final class ButtonBarLayoutMatcher extends LinearLayoutMapper {
  public final KClass<?> buttonBarLayoutType = ClassLookup.findKClass("com.android.internal.widget.ButtonBarLayout");
  @Override
  public final KClass<?> getTargetType() {
    return buttonBarLayoutType;
  }
}
