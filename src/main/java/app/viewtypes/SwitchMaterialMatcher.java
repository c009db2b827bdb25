/*
 * Reports the material switch class, looked up by name, as the target type, reusing the
 * SwitchCompat handling.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the material switch widget.
 */
public final class SwitchMaterialMatcher extends SwitchCompatMapper {
  public final KClass<?> switchMaterialType = ClassLookup.findKClass("com.google.android.material.switchmaterial.SwitchMaterial");
  @Override
  public final KClass<?> getTargetType() {
    return switchMaterialType;
  }
}
