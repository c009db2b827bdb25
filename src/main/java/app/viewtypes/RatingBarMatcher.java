/*
 * Applies RatingBarMapper to the appcompat AppCompatRatingBar class, found by name, overriding
 * nothing besides the target type.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class RatingBarMatcher extends RatingBarMapper {
    public final KClass<?> targetType = ClassLookup.find("androidx.appcompat.widget.AppCompatRatingBar");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
