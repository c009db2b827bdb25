/*
 * Reports the app compat alert dialog layout class, looked up by name through ClassLookup, as the
 * target type of a LinearLayoutCompat matcher.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the app compat alert dialog layout.
 */
public final class AlertDialogLayoutMatcher extends LinearLayoutCompatMatcher {
  public final KClass<?> alertDialogLayoutType = ClassLookup.findKClass("androidx.appcompat.widget.AlertDialogLayout");
  @Override
  public final KClass<?> getTargetType() {
    return alertDialogLayoutType;
  }
}
