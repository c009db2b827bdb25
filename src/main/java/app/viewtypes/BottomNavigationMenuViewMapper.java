/*
 * Maps Material's bottom navigation menu view, looked up by name, as a view group whose children
 * are always traversed. The final override keeps that mode fixed for every instance.
 */
package app.viewtypes;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import util.ClassFinder;

public final class BottomNavigationMenuViewMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("com.google.android.material.bottomnavigation.BottomNavigationMenuView");

    @Override
    public final TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return TraversalMode.TRAVERSE;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
