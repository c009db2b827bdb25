/*
 * Maps the Compose host view, looked up by name, as a view group. Its traversal mode is CANVAS for
 * every instance, where most mappers here choose TRAVERSE, and the final override keeps it that
 * way.
 */
package app.viewtypes;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import mappers.ViewMapper;
import util.ClassFinder;

public final class AndroidComposeViewMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("androidx.compose.ui.platform.AndroidComposeView");

    @Override
    public final ViewMapper.TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return ViewMapper.TraversalMode.CANVAS;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
