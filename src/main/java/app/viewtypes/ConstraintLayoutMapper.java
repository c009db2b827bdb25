/*
 * Maps ConstraintLayout, looked up by class name, as a view group whose children are traversed.
 * The final override returns TRAVERSE for every instance, whatever the layout holds.
 */
package app.viewtypes;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import mappers.ViewMapper;
import util.ClassFinder;

public final class ConstraintLayoutMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("androidx.constraintlayout.widget.ConstraintLayout");

    @Override
    public final ViewMapper.TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return ViewMapper.TraversalMode.TRAVERSE;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
