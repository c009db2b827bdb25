/*
 * Looks up a widget class by its fully qualified name when constructed and hands it back from
 * getViewType as the type this matcher targets.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import matching.ViewGroupMatcher;
import utils.ClassLookup;

public final class ActionBarOverlayLayoutMatcher extends ViewGroupMatcher {
    public final KClass<?> actionBarOverlayLayoutType = ClassLookup
        .forName("androidx.appcompat.widget.ActionBarOverlayLayout");

    @Override
    public final KClass<?> getViewType() {
        return actionBarOverlayLayoutType;
    }
}
