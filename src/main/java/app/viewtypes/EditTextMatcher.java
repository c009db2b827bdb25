/*
 * Reports EditText, taken from its class literal, as the target type. The class is open so that
 * subclasses can narrow it.
 */
package app.viewtypes;

import android.widget.EditText;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * A normal text view, editable.
 */
public class EditTextMatcher extends TextViewMatcher {
  public final KClass<?> editTextType = Reflection.getOrCreateKotlinClass(EditText.class);
  @Override
  public KClass<?> getTargetType() {
    return editTextType;
  }
}
