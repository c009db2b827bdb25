/*
 * Maps platform progress bars in three ways. It decides whether a bar counts as having a drawable
 * icon, collects colored pieces from the indeterminate or progress drawable shifted into view
 * coordinates, and picks a category from the indeterminate flag. The canvas field is reused by
 * every collect on one mapper, so those calls must not overlap.
 */
package app.viewtypes;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewMapper;
import snapshot.Snapshot.Frame.Scene.Node;
import util.Lists;
import views.ViewDirections;

public class ProgressBarMapper extends ViewMapper {

    /**
     * Each determinate collect draws into this canvas, drains its recorded ops and clears them.
     */
    public final RecordingCanvas canvas = new RecordingCanvas();
    public final KClass<?> progressBarClass = Reflection.getOrCreateKotlinClass(ProgressBar.class);

    @Override
    public final boolean hasDrawableIcon(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Returns true only when the parent agrees, the view is a ProgressBar, and neither its
        // indeterminate drawable nor its progress drawable is both present and supported.
        if (!super.hasDrawableIcon(view) || !(view instanceof ProgressBar)) return false;
        Drawable indeterminateDrawable = ((ProgressBar) view).getIndeterminateDrawable();
        if (indeterminateDrawable != null && !DrawableUtilsKt.isNullOrUnsupported(indeterminateDrawable)) return false;
        Drawable progressDrawable = ((ProgressBar) view).getProgressDrawable();
        return progressDrawable == null || DrawableUtilsKt.isNullOrUnsupported(progressDrawable);
    }

    @Override
    public ViewMapper.TraversalMode getTraversalMode(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return ViewMapper.TraversalMode.TRAVERSE;
    }

    @Override
    public KClass<?> getTargetType() {
        return progressBarClass;
    }

    @Override
    public void collectTextRegions(View view, List<Node.Piece> result) {
        Node.Piece colorPiece;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(result, "result");
        super.collectTextRegions(view, result);
        if (!(view instanceof ProgressBar)) return;

        // Indeterminate bars give at most one piece. With padding 8 left and 4 top, a rect (0, 0,
        // 40, 40) becomes (8, 4, 48, 44).
        if (((ProgressBar) view).isIndeterminate()) {
            Drawable indeterminateDrawable = ((ProgressBar) view).getIndeterminateDrawable();
            colorPiece = indeterminateDrawable == null ? null : DrawableUtilsKt.toColorPiece(indeterminateDrawable);
            if (colorPiece == null) return;
            colorPiece.getRect().offset(((ProgressBar) view).getPaddingLeft(), ((ProgressBar) view).getPaddingTop());
            Lists.addIfNotNull(result, colorPiece);
            return;
        }
        Drawable progressDrawable = ((ProgressBar) view).getProgressDrawable();
        if (progressDrawable == null) return;
        // draw the progress drawable into the recording canvas and collect what it recorded
        int state = this.canvas.saveState();
        // When the resolved direction is 2, the x axis is flipped before drawing.
        if (ViewDirections.resolve((ProgressBar) view) == 2) {
            this.canvas.scale(-1f, 1f);
        }
        RecordingCanvas recordingCanvas = this.canvas;
        Rect bounds = progressDrawable.getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "drawable.bounds");
        recordingCanvas.clipRect(bounds);
        progressDrawable.draw(this.canvas);
        this.canvas.restoreState(state);
        // Each recorded op is shifted by the padding, like the indeterminate piece. The list is
        // then cleared so these pieces are not reported again next time.
        for (Node.Piece piece : (ArrayList<Node.Piece>) canvas.recordedOps) {
            piece.getRect().offset(((ProgressBar) view).getPaddingLeft(), ((ProgressBar) view).getPaddingTop());
            Lists.addIfNotNull(result, piece);
        }
        this.canvas.recordedOps.clear();
    }

    @Override
    public Node.Category category(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Views that are not ProgressBars get PROGRESS; only an indeterminate ProgressBar gets
        // SPINNING_WHEEL.
        return view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate() ? Node.Category.SPINNING_WHEEL : Node.Category.PROGRESS;
    }
}
