/*
 * Extends the progress-bar mapping to seek bars. Collecting text regions first gathers the
 * parent's progress pieces, then adds one piece for the thumb drawable, shifted into view
 * coordinates. The traversal mode is fixed, and the category is cleared to null for this type and
 * every subclass.
 */
package app.viewtypes;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsSeekBar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewMapper;
import snapshot.Snapshot.Frame.Scene.Node;
import util.Lists;

public class AbsSeekBarMapper extends ProgressBarMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(AbsSeekBar.class);

    @Override
    public final ViewMapper.TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return ViewMapper.TraversalMode.TRAVERSE;
    }

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public void collectTextRegions(View view, List<Node.Piece> result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(result, "result");
        super.collectTextRegions(view, result);
        if (!(view instanceof AbsSeekBar)) return;

        Drawable thumb = ((AbsSeekBar) view).getThumb();
        Node.Piece colorPiece = thumb == null ? null : DrawableUtilsKt.toColorPiece(thumb);
        if (colorPiece != null) {
            Rect rect = colorPiece.getRect();
            // The thumb piece moves right by left padding minus thumb offset and down by top
            // padding. For example, padding left 16, thumb offset 6 and padding top 4 shift the
            // rect right by 10 and down by 4.
            if (rect != null) rect.offset(
                    ((AbsSeekBar) view).getPaddingLeft() - ((AbsSeekBar) view).getThumbOffset(),
                    ((AbsSeekBar) view).getPaddingTop()
            );
        }

        Lists.addIfNotNull(result, colorPiece);
    }

    @Override
    public final Node.Category category(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return null;
    }
}
