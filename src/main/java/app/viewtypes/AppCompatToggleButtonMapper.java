/*
 * Targets AppCompatToggleButton by class name; all other behavior comes from the inherited
 * toggle-button mapper.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class AppCompatToggleButtonMapper extends ToggleButtonMapper {

    public final KClass<?> viewClass11 = ClassFinder.find("androidx.appcompat.widget.AppCompatToggleButton");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass11;
    }
}
