/*
 * Targets Material's NavigationView by class name and inherits the scrim-insets frame-layout
 * mapping unchanged.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class NavigationViewMapper extends ScrimInsetsFrameLayoutMapper {

    public final KClass<?> viewClass10 = ClassFinder.find("com.google.android.material.navigation.NavigationView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass10;
    }
}
