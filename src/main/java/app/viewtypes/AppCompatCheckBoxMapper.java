/*
 * Targets AppCompatCheckBox by class name and otherwise maps it exactly as the inherited check-box
 * mapper does.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public class AppCompatCheckBoxMapper extends CheckBoxMapper {

    public final KClass<?> viewClass12 = ClassFinder.find("androidx.appcompat.widget.AppCompatCheckBox");

    @Override
    public KClass<?> getTargetType() {
        return viewClass12;
    }
}
