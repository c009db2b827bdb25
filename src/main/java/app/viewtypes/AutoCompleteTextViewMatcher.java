/*
 * Reports AutoCompleteTextView, taken directly from its class literal, as the target type.
 * Editable text handling comes from the edit text matcher chain.
 */
package app.viewtypes;

import android.widget.AutoCompleteTextView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * An editable text view that shows suggestions.
 */
public class AutoCompleteTextViewMatcher extends EditTextMatcher {
  public final KClass<?> autoCompleteTextViewType = Reflection.getOrCreateKotlinClass(AutoCompleteTextView.class);
  @Override
  public KClass<?> getTargetType() {
    return autoCompleteTextViewType;
  }
}
