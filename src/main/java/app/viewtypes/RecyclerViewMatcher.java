/*
 * Adds the drawing of a RecyclerView's item decorations to the regions collected for it. View
 * regions get the boxes that each decoration's onDrawOver records, and text regions get those from
 * onDraw; both are appended after the base matcher's results. forEachItemDecoration reads the
 * decoration list and the layout state through reflection. It runs the given draw block for each
 * decoration against a recording canvas and moves the recorded boxes into the target list.
 * Children are always traversed.
 */
package app.viewtypes;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewMatcher;
import app.base.ViewMatcher;
import app.inspect.ViewNode;
import app.util.ClassLookup;
import app.util.ReflectionUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.List;

/**
 * View list; the draws of its item decorations are recorded.
 */
public class RecyclerViewMatcher extends BaseViewMatcher {
  /**
   * Per-instance recording canvas. Its recorded ops are emptied after each decoration, so it holds
   * nothing between calls.
   */
  public final RecordingCanvas decorationRecorder;
  public final KClass<?> recyclerViewType;

  @Override
  public final void collectViewRegions(View view, List<ViewNode.ViewBox> result) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(result, "result");
    super.collectViewRegions(view, result);
    if(!(view instanceof RecyclerView)) return;
    // onDrawOver output is drawn above the items, so it is collected as view regions here.
    this.forEachItemDecoration((RecyclerView)view, OnDrawOverAction.onDrawOverRef, result);
  }

  @Override
  public final void collectTextRegions(View view, List<ViewNode.ViewBox> result) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(result, "result");
    super.collectTextRegions(view, result);
    if(!(view instanceof RecyclerView)) return;
    // onDraw output is passed to the text region list, after the base text regions.
    this.forEachItemDecoration((RecyclerView)view, OnDrawAction.onDrawRef, result);
  }

  public final void forEachItemDecoration(RecyclerView receiver, Function4<? super RecyclerView.ItemDecoration, ? super Canvas, ? super RecyclerView, ? super RecyclerView.State, Unit> block, List<ViewNode.ViewBox> target) {
    try {
      // mItemDecorations and mState are private RecyclerView fields read by name. If either is
      // null, nothing is recorded.
      ArrayList mItemDecorations = (ArrayList) ReflectionUtils.getField(receiver, "mItemDecorations", false, 2, null);
      if (mItemDecorations == null) return;
      RecyclerView.State mState = (RecyclerView.State) ReflectionUtils.getField(receiver, "mState", false, 2, null);
      if(mState == null) return;
      // Boxes reach target in decoration order. An exception from reflection or from a
      // decoration's draw ends the loop and is printed, and boxes already added stay in target.
      for (RecyclerView.ItemDecoration item : (ArrayList<RecyclerView.ItemDecoration>) mItemDecorations) {
        Intrinsics.checkNotNullExpressionValue(item, "item");
        block.invoke(item, this.decorationRecorder, receiver, mState);
        CollectionsKt.addAll(target, this.decorationRecorder.recordedOps);
        // Clearing after each decoration keeps one decoration's boxes from being added again with
        // the next.
        this.decorationRecorder.recordedOps.clear();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final ViewMatcher.TraversalMode getTraversalMode(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Returns TRAVERSE for any view, so child item views are visited as well.
    return ViewMatcher.TraversalMode.TRAVERSE;
  }

  @Override
  public KClass<?> getTargetType() {
    return recyclerViewType;
  }

  /**
   * Both fields are set here rather than at declaration, so each matcher owns its own recorder.
   */
  public RecyclerViewMatcher() {
    this.decorationRecorder = new RecordingCanvas();
    this.recyclerViewType = ClassLookup.findKClass("androidx.recyclerview.widget.RecyclerView");
  }

  /**
   * A four-argument function reference to ItemDecoration.onDrawOver, with the decoration as the
   * first argument. Its single shared instance is the block passed by collectViewRegions.
   */
  public static final class OnDrawOverAction extends FunctionReferenceImpl implements Function4 {
    public static final OnDrawOverAction onDrawOverRef = new OnDrawOverAction();
    public OnDrawOverAction() {
      super(4, RecyclerView.ItemDecoration.class, "onDrawOver", "onDrawOver(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", 0);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      RecyclerView.ItemDecoration decoration = (RecyclerView.ItemDecoration)p1;
      Canvas canvas = (Canvas)p2;
      RecyclerView recyclerView = (RecyclerView)p3;
      RecyclerView.State state = (RecyclerView.State)p4;
      Intrinsics.checkNotNullParameter(decoration, "p0");
      Intrinsics.checkNotNullParameter(canvas, "p1");
      Intrinsics.checkNotNullParameter(recyclerView, "p2");
      Intrinsics.checkNotNullParameter(state, "p3");
      decoration.onDrawOver(canvas, recyclerView, state);
      return Unit.INSTANCE;
    }
  }

  /**
   * The same kind of reference for ItemDecoration.onDraw, used by collectTextRegions.
   */
  public static final class OnDrawAction extends FunctionReferenceImpl implements Function4 {
    public static final OnDrawAction onDrawRef = new OnDrawAction();
    public OnDrawAction() {
      super(4, RecyclerView.ItemDecoration.class, "onDraw", "onDraw(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", 0);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      RecyclerView.ItemDecoration decoration = (RecyclerView.ItemDecoration)p1;
      Canvas canvas = (Canvas)p2;
      RecyclerView recyclerView = (RecyclerView)p3;
      RecyclerView.State state = (RecyclerView.State)p4;
      Intrinsics.checkNotNullParameter(decoration, "p0");
      Intrinsics.checkNotNullParameter(canvas, "p1");
      Intrinsics.checkNotNullParameter(recyclerView, "p2");
      Intrinsics.checkNotNullParameter(state, "p3");
      decoration.onDraw(canvas, recyclerView, state);
      return Unit.INSTANCE;
    }
  }
}
