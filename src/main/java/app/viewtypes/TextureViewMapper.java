/*
 * Maps the platform TextureView directly from the base mapper, traversing it and tagging every
 * instance with the SURFACE category. The final overrides keep both choices fixed, whatever the
 * view is showing, and subclasses cannot change them.
 */
package app.viewtypes;

import android.view.TextureView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewMapper;
import snapshot.Snapshot.Frame.Scene.Node;

public final class TextureViewMapper extends ViewMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(TextureView.class);

    @Override
    public final TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return TraversalMode.TRAVERSE;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final Node.Category category(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return Node.Category.SURFACE;
    }
}
