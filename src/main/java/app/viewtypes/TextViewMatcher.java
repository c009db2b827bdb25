/*
 * Describes TextView instances: category BUTTON or TEXT by clickability, a final TRAVERSE
 * traversal mode, a scroll offset only when the text scrolls horizontally, and icon detection from
 * compound drawables. collectTextRegions adds the inherited regions, then one color piece per
 * compound drawable placed at its side, then per-line pieces from the text layout, or the hint
 * layout when the text is empty. collectLayoutLines works out the x and y shift from padding,
 * scroll and gravity and hands a TextLineVisitor to TextLayoutExtractor.extractLineBoxes. Each
 * layout pass is counted and timed in TextLayoutStats.
 */
package app.viewtypes;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import matcher.ViewMatcher;
import matcher.ViewMatcher.TraversalMode;
import model.Snapshot.Frame.Screen.ViewNode.Category;
import model.Snapshot.Frame.Screen.ViewNode.Piece;
import util.ListUtils;
import util.ReflectUtils;

public class TextViewMatcher extends ViewMatcher {

    public final KClass<?> targetType = Reflection.getOrCreateKotlinClass(TextView.class);

    /**
     * True only if the inherited check passes, the view is a TextView, and at least one compound
     * drawable is non-null and passes DrawableUtilsKt.supportsRecording.
     */
    @Override
    public final boolean hasDrawableIcon(View view) {
        Drawable drawable;
        boolean hasIcon = false;
        if (super.hasDrawableIcon(view) && (view instanceof TextView)) {
            Drawable[] compoundDrawables = ((TextView) view).getCompoundDrawables();
            int length = compoundDrawables.length;
            int i = 0;
            // Running off the end of the array sets drawable to null, so a non-null drawable
            // afterwards means a match stopped the loop early.
            while (true) {
                if (i >= length) {
                    drawable = null;
                    break;
                }
                drawable = compoundDrawables[i];
                if (drawable != null && DrawableUtilsKt.supportsRecording(drawable)) {
                    break;
                }
                i++;
            }
            if (drawable != null) {
                hasIcon = true;
            }
        }
        return hasIcon;
    }

    @Override
    public final TraversalMode getTraversalMode(View view) {
        return TraversalMode.TRAVERSE;
    }

    @Override
    public KClass<?> getTargetType() {
        return this.targetType;
    }

    /**
     * ButtonMatcher overrides this to return BUTTON unconditionally.
     */
    @Override
    public Category getCategory(View view) {
        return view.isClickable() ? Category.BUTTON : Category.TEXT;
    }

    /**
     * Null means no offset applies; a non-scrollable TextView reports none even if its scroll
     * values are non-zero.
     */
    @Override
    public final Point getScrollOffset(View view) {
        if (!(view instanceof TextView) || !isHorizontallyScrollable((TextView) view)) {
            return null;
        }
        return new Point(view.getScrollX(), view.getScrollY());
    }

    /**
     * Moves each Piece it receives by offsetX and the shared IntRef's current value, then appends
     * it to lines; the IntRef is read at each call, not captured at construction.
     */
    public static final class TextLineVisitor extends Lambda implements Function1 {
        public final List<Piece> lines;
        public final Ref.IntRef offset;
        public final int offsetX;

        public TextLineVisitor(int offsetX, Ref.IntRef offset, List<Piece> lines) {
            super(1);
            this.offsetX = offsetX;
            this.offset = offset;
            this.lines = lines;
        }

        @Override
        public final Object invoke(Object obj) {
            Piece piece = (Piece) obj;
            piece.getRect().offset(this.offsetX, this.offset.element);
            ListUtils.append(this.lines, piece);
            return Unit.INSTANCE;
        }
    }

    /**
     * Non-TextView views get only the inherited regions; drawables for which toColorPiece returns
     * null are skipped.
     */
    @Override
    public void collectTextRegions(View view, List<Piece> list) {
        super.collectTextRegions(view, list);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable[] compoundDrawables = textView.getCompoundDrawables();
            for (int i = 0; i < compoundDrawables.length; i++) {
                Drawable drawable = compoundDrawables[i];
                if (drawable == null) {
                    continue;
                }
                Piece piece = DrawableUtilsKt.toColorPiece(drawable);
                if (piece == null) {
                    continue;
                }
                int x;
                int y;
                // compound drawables are ordered left, top, right, bottom
                switch (i) {
                    case 0:
                        x = textView.getPaddingLeft();
                        // Left and right icons are centered between the top and bottom compound
                        // paddings: height 100, paddings 10 and 20, icon height 30 give
                        // (100-10-20)/2 + 10 - 15 = 30.
                        y = (((textView.getHeight() - textView.getCompoundPaddingTop()) - textView.getCompoundPaddingBottom()) / 2) + textView.getCompoundPaddingTop() - piece.getRect().height() / 2;
                        break;
                    case 1:
                        // Top and bottom icons center horizontally the same way: width 200, left
                        // and right compound paddings 20 and 40, icon width 50 give 70 + 20 - 25 =
                        // 65.
                        x = (((textView.getWidth() - textView.getCompoundPaddingLeft()) - textView.getCompoundPaddingRight()) / 2) + textView.getCompoundPaddingLeft() - piece.getRect().width() / 2;
                        y = textView.getPaddingTop();
                        break;
                    case 2:
                        // The right icon sits flush against the right padding: width 200, padding
                        // 16, icon width 24 give x = 160.
                        x = textView.getWidth() - textView.getPaddingRight() - piece.getRect().width();
                        y = (((textView.getHeight() - textView.getCompoundPaddingTop()) - textView.getCompoundPaddingBottom()) / 2) + textView.getCompoundPaddingTop() - piece.getRect().height() / 2;
                        break;
                    case 3:
                        x = (((textView.getWidth() - textView.getCompoundPaddingLeft()) - textView.getCompoundPaddingRight()) / 2) + textView.getCompoundPaddingLeft() - piece.getRect().width() / 2;
                        y = textView.getHeight() - textView.getPaddingBottom() - piece.getRect().height();
                        break;
                    default:
                        continue;
                }
                // The rect is shifted in place, mutating the Piece that toColorPiece returned.
                piece.getRect().offset(x, y);
                ListUtils.append(list, piece);
            }
            CharSequence text = textView.getText();
            long nanoTime;
            // Both branches record elapsed time in finally, so a pass counts even when extraction
            // throws.
            if (text.length() == 0) {
                TextLayoutStats.count++;
                nanoTime = System.nanoTime();
                try {
                    try {
                        // an empty view shows its hint, whose layout is only reachable by reflection
                        Layout layout = (Layout) ReflectUtils.callMethod(textView, "getHintLayout");
                        if (layout != null) {
                            collectLayoutLines(textView, layout, list);
                        }
                    } catch (Exception e) {
                        // A failing reflective call is printed and swallowed, so pieces already
                        // appended stay in the list.
                        e.printStackTrace();
                    }
                } finally {
                    TextLayoutStats.totalNanos += System.nanoTime() - nanoTime;
                }
            } else {
                TextLayoutStats.count++;
                nanoTime = System.nanoTime();
                try {
                    // getLayout can be null before the view is laid out, and then no line pieces
                    // are added.
                    Layout layout = textView.getLayout();
                    if (layout != null) {
                        collectLayoutLines(textView, layout, list);
                    }
                } finally {
                    TextLayoutStats.totalNanos += System.nanoTime() - nanoTime;
                }
            }
        }
    }

    /**
     * The x shift is the left compound padding minus scrollX when the text scrolls horizontally,
     * e.g. padding 12 and scrollX 40 give -28.
     */
    public final void collectLayoutLines(TextView view, Layout layout, List<Piece> list) {
        int compoundPaddingLeft;
        boolean isHorizontallyScrollable = isHorizontallyScrollable(view);
        int i = 0;
        if (isHorizontallyScrollable) {
            compoundPaddingLeft = view.getScrollX();
        } else {
            compoundPaddingLeft = 0;
        }

        int scrollX = view.getCompoundPaddingLeft() - compoundPaddingLeft;
        Ref.IntRef top = new Ref.IntRef();
        top.element = view.getCompoundPaddingTop();
        // Extra room is the height minus both compound paddings and the layout height; with 100,
        // 10, 10 and 40, case 0 adds 25 and case 64 adds 50 to the top padding, other values add
        // 0, and a taller layout makes the shift negative.
        switch (view.getGravity() & 0x60) {
            case 0:
                i = (((view.getHeight() - view.getCompoundPaddingTop()) - view.getCompoundPaddingBottom()) - layout.getHeight()) / 2;
                break;
            case 64:
                i = (((view.getHeight() - view.getCompoundPaddingTop()) - view.getCompoundPaddingBottom()) - layout.getHeight());
                break;
        }
        int i2 = top.element;
        top.element = i + i2;
        TextLayoutExtractor.extractLineBoxes(layout, view.getMaxLines(), new TextLineVisitor(scrollX, top, list));
    }

    /**
     * API 29 and above use the public method; below that only a layout width of exactly 1048576
     * counts, and a missing layout gives false.
     */
    public final boolean isHorizontallyScrollable(TextView textView) {
        boolean scrollable = false;
        if (Build.VERSION.SDK_INT >= 29) {
            return textView.isHorizontallyScrollable();
        }
        Layout layout = textView.getLayout();
        if (layout != null && layout.getWidth() == 1048576) {
            scrollable = true;
        }
        return scrollable;
    }
}
