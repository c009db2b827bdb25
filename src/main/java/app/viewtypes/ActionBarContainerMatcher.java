/*
 * Reports the app compat action bar container class, looked up by name through ClassLookup, as the
 * target type of a frame layout matcher.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the app compat action bar container.
 */
public final class ActionBarContainerMatcher extends FrameLayoutMatcher {
  public final KClass<?> actionBarContainerType = ClassLookup.findKClass("androidx.appcompat.widget.ActionBarContainer");
  @Override
  public final KClass<?> getTargetType() {
    return actionBarContainerType;
  }
}
