/*
 * Maps the platform WebView directly from the base mapper. Its children are traversed, and every
 * instance gets the WEB_VIEW category.
 */
package app.viewtypes;

import android.view.View;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewMapper;
import snapshot.Snapshot.Frame.Scene.Node;

public final class WebViewMapper extends ViewMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(WebView.class);

    @Override
    public final boolean hasDrawableIcon(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Always false, so a WebView never counts as having a drawable icon, whatever the base
        // mapper would decide.
        return false;
    }

    @Override
    public final ViewMapper.TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return ViewMapper.TraversalMode.TRAVERSE;
    }

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final Node.Category category(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return Node.Category.WEB_VIEW;
    }
}
