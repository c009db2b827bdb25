package app.viewtypes;

import android.widget.CheckedTextView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * A normal text view that can be checked.
 */
public class CheckedTextViewMatcher extends TextViewMatcher {
  /**
   * Checked text views keep the text view handling and change only the type that is matched.
   */
  public final KClass<?> checkedTextViewType = Reflection.getOrCreateKotlinClass(CheckedTextView.class);
  @Override
  public KClass<?> getTargetType() {
    return checkedTextViewType;
  }
}
