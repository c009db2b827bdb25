/*
 * Maps the platform Switch the way SwitchCompatMapper does, adding track and thumb pieces after
 * the inherited compound-button pieces.
 */
package app.viewtypes;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Switch;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import snapshot.Snapshot.Frame.Scene.Node;
import util.Lists;

public final class SwitchMapper extends CompoundButtonMatcher {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(Switch.class);

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final void collectTextRegions(View view, List<Node.Piece> result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(result, "result");
        super.collectTextRegions(view, result);
        // Only Switch instances get the extra pieces; other views keep just the inherited ones.
        if (!(view instanceof Switch)) return;

        // The track is handled before the thumb, so their order in the list is fixed. Unlike the
        // SwitchCompat mapper, no exception is caught here.
        Drawable trackDrawable = ((Switch) view).getTrackDrawable();
        Lists.addIfNotNull(result, trackDrawable == null ? null : DrawableUtilsKt.toColorPiece(trackDrawable));
        Drawable thumbDrawable = ((Switch) view).getThumbDrawable();
        Lists.addIfNotNull(result, thumbDrawable == null ? null : DrawableUtilsKt.toColorPiece(thumbDrawable));
    }
}
