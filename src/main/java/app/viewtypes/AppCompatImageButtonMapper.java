/*
 * Targets AppCompatImageButton by class name and inherits the image-button mapping, including its
 * fixed BUTTON category.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public class AppCompatImageButtonMapper extends ImageButtonMapper {

    public final KClass<?> viewClass8 = ClassFinder.find("androidx.appcompat.widget.AppCompatImageButton");

    @Override
    public KClass<?> getTargetType() {
        return viewClass8;
    }
}
