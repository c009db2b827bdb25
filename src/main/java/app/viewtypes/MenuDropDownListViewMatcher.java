package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Used on drop down lists.
 * This class is private, so it is looked up by name.
 */
public final class MenuDropDownListViewMatcher extends ListPopupWindowMatcher {
  /**
   * The dollar sign marks a nested class of MenuPopupWindow, and the list popup handling is
   * inherited.
   */
  public final KClass<?> menuDropDownListViewType = ClassLookup.findKClass("android.widget.MenuPopupWindow$MenuDropDownListView");
  @Override
  public final KClass<?> getTargetType() {
    return menuDropDownListViewType;
  }
}
