/*
 * Targets AppCompatButton by class name with the inherited button matching; MaterialButtonMapper
 * narrows it further.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public class AppCompatButtonMapper extends ButtonMatcher {

    public final KClass<?> viewClass = ClassFinder.find("androidx.appcompat.widget.AppCompatButton");

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }
}
