/*
 * Targets FragmentContainerView by class name and reuses the inherited frame-layout matching
 * without other changes.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class FragmentContainerViewMapper extends FrameLayoutMatcher {

    public final KClass<?> viewClass = ClassFinder.find("androidx.fragment.app.FragmentContainerView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
