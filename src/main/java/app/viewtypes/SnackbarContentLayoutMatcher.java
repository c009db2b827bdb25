/*
 * Handles a snackbar content layout class, looked up by name, with the inherited linear-layout
 * mapping, and returns it from getViewType.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public final class SnackbarContentLayoutMatcher extends LinearLayoutMapper {
    public final KClass<?> snackbarContentLayoutType = ClassLookup
        .forName("com.google.android.material.snackbar.SnackbarContentLayout");

    @Override
    public final KClass<?> getViewType() {
        return snackbarContentLayoutType;
    }
}
