package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * The root view of a popup window.
 * This class is private, so it is looked up by name.
 */
public final class PopupDecorViewMatcher extends FrameLayoutMatcher {
  /**
   * Looked up by its binary name, with the dollar sign marking a nested class of PopupWindow.
   */
  public final KClass<?> popupDecorViewType = ClassLookup.findKClass("android.widget.PopupWindow$PopupDecorView");
  @Override
  public final KClass<?> getTargetType() {
    return popupDecorViewType;
  }
}
