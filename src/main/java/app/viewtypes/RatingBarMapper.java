/*
 * Maps RatingBar with a simpler collect than its seek-bar parent. It never calls the parent, so
 * there is no progress drawing and no thumb piece, only a background piece and one
 * progress-drawable piece.
 */
package app.viewtypes;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RatingBar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import snapshot.Snapshot.Frame.Scene.Node;
import util.Lists;

public class RatingBarMapper extends AbsSeekBarMapper {

    public final KClass<?> viewClass7 = Reflection.getOrCreateKotlinClass(RatingBar.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass7;
    }

    @Override
    public final void collectTextRegions(View view, List<Node.Piece> result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(result, "result");
        Drawable background = view.getBackground();
        // The background piece is added even for views that are not RatingBars, and it is left
        // unshifted.
        Lists.addIfNotNull(result, background == null ? null : DrawableUtilsKt.toColorPiece(background));
        if (!(view instanceof RatingBar)) return;
        Drawable progressDrawable = ((RatingBar) view).getProgressDrawable();
        Node.Piece colorPiece = progressDrawable == null ? null : DrawableUtilsKt.toColorPiece(progressDrawable);
        if (colorPiece == null) return;
        // Only the progress piece is moved by the padding, as in the indeterminate ProgressBar
        // case.
        colorPiece.getRect().offset(((RatingBar) view).getPaddingLeft(), ((RatingBar) view).getPaddingTop());
        Lists.addIfNotNull(result, colorPiece);
    }
}
