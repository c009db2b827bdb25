/*
 * Targets the internal platform ListMenuItemView class while inheriting everything else from
 * LinearLayoutMapper.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class ListMenuItemViewMatcher extends LinearLayoutMapper {
    public final KClass<?> targetType = ClassLookup.find("com.android.internal.view.menu.ListMenuItemView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
