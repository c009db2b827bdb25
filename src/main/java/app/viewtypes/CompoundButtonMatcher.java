/*
 * Extends button matching so that a compound button adds one more piece, built from its button
 * drawable, after the inherited text regions.
 */
package app.viewtypes;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import recording.Record.Frame.Scene.Element.Piece;
import utils.CollectionUtils;

public class CompoundButtonMatcher extends ButtonMatcher {
    public final KClass<?> compoundButtonType = Reflection.getOrCreateKotlinClass(CompoundButton.class);

    @Override
    public KClass<?> getTargetType() {
        return compoundButtonType;
    }

    @Override
    public void collectTextRegions(View view, List<Piece> result) {
        super.collectTextRegions(view, result);
        // Views that are not compound buttons keep only the pieces the superclass added.
        if (!(view instanceof CompoundButton)) {
            return;
        }
        Drawable drawable = CompoundButtonUtils.getButtonDrawable((CompoundButton) view);
        // When there is no drawable, null is passed to addIfNotNull. toColorPiece also yields null
        // when the sampled color is fully transparent.
        CollectionUtils.addIfNotNull(result, drawable == null ? null : DrawableUtilsKt.toColorPiece(drawable));
    }
}
