/*
 * Maps the platform ImageButton as an image view and gives it the BUTTON category.
 */
package app.viewtypes;

import android.view.View;
import android.widget.ImageButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import snapshot.Snapshot.Frame.Scene.Node;

public class ImageButtonMapper extends ImageViewMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(ImageButton.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }

    /**
     * This method is final, so AppCompatImageButtonMapper also keeps BUTTON for every instance,
     * whatever the view's state.
     */
    @Override
    public final Node.Category category(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return Node.Category.BUTTON;
    }
}
