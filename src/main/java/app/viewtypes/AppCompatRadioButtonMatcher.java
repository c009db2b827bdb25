/*
 * Reports the app compat radio button class, looked up by name, as the target type. The class is
 * not final, so subclasses can override it.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the app compat radio button widget.
 */
public class AppCompatRadioButtonMatcher extends RadioButtonMatcher {
  public final KClass<?> appCompatRadioButtonType = ClassLookup.findKClass("androidx.appcompat.widget.AppCompatRadioButton");
  @Override
  public KClass<?> getTargetType() {
    return appCompatRadioButtonType;
  }
}
