/*
 * Applies the inherited recycler-view matching to a navigation menu class looked up by name and
 * returned from getViewType.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public final class NavigationMenuViewMatcher extends RecyclerViewMatcher {
    public final KClass<?> navigationMenuViewType = ClassLookup
        .forName("com.google.android.material.internal.NavigationMenuView");

    @Override
    public final KClass<?> getViewType() {
        return navigationMenuViewType;
    }
}
