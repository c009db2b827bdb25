/*
 * Specializes CheckedTextViewMatcher to report the class ClassLookup.find gives for
 * AppCompatCheckedTextView; everything other than getTargetType is inherited.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class AppCompatCheckedTextViewMatcher extends CheckedTextViewMatcher {
    public final KClass<?> targetType7 = ClassLookup.find("androidx.appcompat.widget.AppCompatCheckedTextView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType7;
    }
}
