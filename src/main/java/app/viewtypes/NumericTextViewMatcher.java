/*
 * Reuses TextViewMatcher's text-region, icon and scroll handling for the internal platform
 * NumericTextView class, changing only the target type.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class NumericTextViewMatcher extends TextViewMatcher {
    public final KClass<?> targetType6 = ClassLookup.find("com.android.internal.widget.NumericTextView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType6;
    }
}
