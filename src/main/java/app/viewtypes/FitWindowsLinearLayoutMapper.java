/*
 * Maps AppCompat's FitWindowsLinearLayout, found by name, as a linear layout whose children are
 * traversed. The traversal override is final, so the mode stays TRAVERSE.
 */
package app.viewtypes;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import util.ClassFinder;

public final class FitWindowsLinearLayoutMapper extends LinearLayoutMapper {

    public final KClass<?> viewClass3 = ClassFinder.find("androidx.appcompat.widget.FitWindowsLinearLayout");

    @Override
    public final TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return TraversalMode.TRAVERSE;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass3;
    }
}
