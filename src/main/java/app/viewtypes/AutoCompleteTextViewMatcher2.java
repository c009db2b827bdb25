/*
 * Subclass of AutoCompleteTextViewMatcher that reports the appcompat AppCompatAutoCompleteTextView
 * class instead; the class and its getTargetType stay non-final, so further subclasses can replace
 * it.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public class AutoCompleteTextViewMatcher2 extends AutoCompleteTextViewMatcher {
    public final KClass<?> targetType4 = ClassLookup.find("androidx.appcompat.widget.AppCompatAutoCompleteTextView");

    @Override 
    public KClass<?> getTargetType() {
        return this.targetType4;
    }
}
