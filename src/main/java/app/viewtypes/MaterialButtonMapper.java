/*
 * Targets MaterialButton by class name and inherits everything else from the AppCompat button
 * mapper it extends.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class MaterialButtonMapper extends AppCompatButtonMapper {

    public final KClass<?> viewClass6 = ClassFinder.find("com.google.android.material.button.MaterialButton");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass6;
    }
}
