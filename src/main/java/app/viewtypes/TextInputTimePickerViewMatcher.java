/*
 * Reports the framework TextInputTimePickerView class, looked up by name, as the target type of a
 * relative layout matcher.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Contains the inputs to modify the time.
 */
public final class TextInputTimePickerViewMatcher extends RelativeLayoutMatcher {
  public final KClass<?> textInputTimePickerViewType = ClassLookup.findKClass("android.widget.TextInputTimePickerView");
  @Override
  public final KClass<?> getTargetType() {
    return textInputTimePickerViewType;
  }
}
