/*
 * Maps the platform ActionMenuView, looked up by name, with the linear-layout mapping it inherits.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class ActionMenuViewMapper extends LinearLayoutMapper {

    public final KClass<?> viewClass2 = ClassFinder.find("android.widget.ActionMenuView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass2;
    }
}
