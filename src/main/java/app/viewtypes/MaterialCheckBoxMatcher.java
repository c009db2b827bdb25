/*
 * Reports the material check box class, looked up by name, as the target type, reusing the app
 * compat check box handling.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the material check box widget.
 */
public final class MaterialCheckBoxMatcher extends AppCompatCheckBoxMapper {
  public final KClass<?> materialCheckBoxType = ClassLookup.findKClass("com.google.android.material.checkbox.MaterialCheckBox");
  @Override
  public final KClass<?> getTargetType() {
    return materialCheckBoxType;
  }
}
