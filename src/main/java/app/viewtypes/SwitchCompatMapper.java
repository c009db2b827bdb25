/*
 * Maps AppCompat's SwitchCompat as a compound button and adds two colored pieces, track then
 * thumb, after the inherited pieces.
 */
package app.viewtypes;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import snapshot.Snapshot.Frame.Scene.Node;
import util.ClassFinder;
import util.Lists;

public class SwitchCompatMapper extends CompoundButtonMatcher {

    public final KClass<?> viewClass = ClassFinder.find("androidx.appcompat.widget.SwitchCompat");

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final void collectTextRegions(
        View view,
        List<Node.Piece> result
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(result, "result");
        super.collectTextRegions(view, result);
        // Views that are not SwitchCompat keep only the inherited pieces.
        if (!(view instanceof SwitchCompat)) return;
        // Any exception from the getters or the conversion is printed and swallowed, so this step
        // never fails the collect. A track piece added before a failing thumb step stays in the
        // result.
        try {
            Drawable trackDrawable = ((SwitchCompat) view).getTrackDrawable();
            Lists.addIfNotNull(result, trackDrawable == null ? null : DrawableUtilsKt.toColorPiece(trackDrawable));
            Drawable thumbDrawable = ((SwitchCompat) view).getThumbDrawable();
            Lists.addIfNotNull(result, thumbDrawable == null ? null : DrawableUtilsKt.toColorPiece(thumbDrawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
