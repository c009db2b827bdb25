/*
 * Targets Material's internal ScrimInsetsFrameLayout by name with frame-layout matching;
 * NavigationViewMapper extends it with a narrower target.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public class ScrimInsetsFrameLayoutMapper extends FrameLayoutMatcher {

    public final KClass<?> viewClass =
            ClassFinder.find("com.google.android.material.internal.ScrimInsetsFrameLayout");

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }
}
