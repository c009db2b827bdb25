/*
 * Maps AppCompat's action menu item view, found by class name, and reuses the inherited text-view
 * matching unchanged.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class ActionMenuItemViewMapper extends AppCompatTextViewMatcher {

    public final KClass<?> viewClass = ClassFinder.find("androidx.appcompat.view.menu.ActionMenuItemView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
