/*
 * Collects a card view's background as text regions: the background drawable is drawn into a
 * recording canvas, and the recorded boxes are moved into the result. Views that are not CardView
 * add nothing.
 */
package app.viewtypes;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.inspect.ViewNode;
import app.util.ClassLookup;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.util.List;

/**
 * Record background draws.
 */
public class CardViewMatcher extends FrameLayoutMatcher {
  /**
   * Owned by each matcher instance and reused across views, so it must be empty between calls.
   */
  public final RecordingCanvas drawRecorder = new RecordingCanvas();
  public final KClass<?> cardViewType = ClassLookup.findKClass("androidx.cardview.widget.CardView");
  @Override
  public KClass<?> getTargetType() {
    return cardViewType;
  }
  @Override
  public final void collectTextRegions(View view, List<ViewNode.ViewBox> result) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(result, "result");
    if(!(view instanceof CardView)) return;
    ((CardView) view).getBackground().draw(drawRecorder);
    CollectionsKt.addAll(result, drawRecorder.recordedOps);
    // Clearing after copying keeps boxes from one card from reappearing in the next card's result.
    drawRecorder.recordedOps.clear();
  }
}
