package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the overflow menu button of the action menu.
 */
public final class OverflowMenuButtonMatcher extends MenuButtonBaseMatcher {
  /**
   * The dollar sign marks a nested class of ActionMenuPresenter, and the menu button handling is
   * inherited.
   */
  public final KClass<?> overflowMenuButtonType = ClassLookup.findKClass("androidx.appcompat.widget.ActionMenuPresenter$OverflowMenuButton");
  @Override
  public final KClass<?> getTargetType() {
    return overflowMenuButtonType;
  }
}
