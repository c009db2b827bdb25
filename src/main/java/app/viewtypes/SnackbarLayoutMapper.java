/*
 * Targets Snackbar's nested layout class by name and leaves the inherited frame-layout matching
 * unchanged.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class SnackbarLayoutMapper extends FrameLayoutMatcher {

    public final KClass<?> viewClass = ClassFinder.find("com.google.android.material.snackbar.Snackbar$SnackbarLayout");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
