/*
 * Turns a text layout into color boxes handed to a consumer, with at most limit lines of output.
 * Spanned text is drawn into a shared static recording canvas; touching boxes with the same style
 * are merged and grouped into lines before being pushed. Plain text gets one box per line that is
 * not blank, in the paint's resolved color. The recorder's op list is cleared after each spanned
 * layout so the next call starts empty.
 */
package app.viewtypes;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;

import app.inspect.ViewNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

/**
 * A string is converted to a set of bounded color blocks.
 */
public final class TextLayoutExtractor {
  public static final RecordingCanvas recordingCanvas = new RecordingCanvas();

  public static final void extractLineBoxes(Layout receiver, int limit, Function1<? super ViewNode.ViewBox, Unit> push) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    Intrinsics.checkNotNullParameter(push, "consumer");

    if (receiver.getText() instanceof Spanned) {

      // Recorded boxes are appended to the shared list, so the loop below relies on the list being
      // empty at the start.
      receiver.draw(recordingCanvas);

      int boxIndex = 0;
      int lineCounter = 0;
      int lineBottomBound = 0;

      while (boxIndex < recordingCanvas.recordedOps.size()) {
        ViewNode.ViewBox currentBox = (ViewNode.ViewBox) recordingCanvas.recordedOps.get(boxIndex);

        int size = recordingCanvas.recordedOps.size();

        // Add the next segment if they have the same styles.
        for (int i = boxIndex + 1; i < size; i++) {
          final ViewNode.ViewBox adjacentBox = (ViewNode.ViewBox) recordingCanvas.recordedOps.get(i);

          // Only boxes that touch exactly and share color, alpha and radius merge. For example,
          // [0,10) and [10,25) become [0,25), while a gap or overlap ends the run.
          if (currentBox.getColor() != adjacentBox.getColor() || currentBox.getRect().right != adjacentBox.getRect().left || !Intrinsics.areEqual(currentBox.getAlpha(), adjacentBox.getAlpha()) || !Intrinsics.areEqual(currentBox.getRadius(), adjacentBox.getRadius())) {
            break;
          }

          // Merging changes the rect of the recorded box in place, and the absorbed boxes are
          // skipped by moving boxIndex past them.
          currentBox.getRect().right = adjacentBox.getRect().right; // Extend the selection horizontally.
          boxIndex = i;
        }

        // A box below the current line starts a new line.
        if (lineCounter == 0 || currentBox.getRect().top > lineBottomBound) {
          if (++lineCounter > limit) {
            break;
          }

          // The line's bottom comes from its first box only. A later box counts as a new line only
          // if its top is below that bottom.
          lineBottomBound = currentBox.getRect().bottom;
        }

        push.invoke(currentBox);
        boxIndex++;
      }

      // This runs after both a normal end and the line-limit break, so the shared list never
      // carries boxes into the next call.
      recordingCanvas.recordedOps.clear();
    } else {

      TextPaint textPaint = receiver.getPaint();
      Intrinsics.checkNotNullExpressionValue(textPaint, "paint");

      int fontColorInt = PaintUtilsKt.resolveColor(textPaint);
      // The box alpha is the text color's alpha scaled to 0–1, for example 128 becomes about 0.5.
      float normalizedAlpha = (float) Color.alpha(fontColorInt) / 255f;

      // Fully transparent text produces no boxes at all.
      if (normalizedAlpha != 0f) {

        // One box is rendered per line.
        // Lines made only of white space are skipped.
        for (int lineNumber = 0, minLines = Math.min(limit, receiver.getLineCount()); lineNumber < minLines; lineNumber++) {
          // The loop runs over at most limit lines, or over fewer if the layout has fewer lines.
          CharSequence charSequence = receiver.getText();
          Intrinsics.checkNotNullExpressionValue(charSequence, "text");

          final CharSequence text = charSequence;
          int lineStartIndex = receiver.getLineStart(lineNumber);

          int endIndex = receiver.getLineEnd(lineNumber);

          Intrinsics.checkNotNullParameter(text, "<this>");

          boolean allWhitespace = true;
          int lastIndex = lineStartIndex;

          // The scan stops at the first character that is not white space, so a line such as "
          // \n" pushes no box.
          while (lastIndex < endIndex) {
            int index = lastIndex++;

            if (!CharsKt.isWhitespace(text.charAt(index))) {
              allWhitespace = false;
              break;
            }
          }

          if (!allWhitespace) {

            // Live with sub-pixel imprecision.
            // Compute the position relative to the canvas origin.
            int xOffset = (int) receiver.getLineLeft(lineNumber);
            int yOffset = receiver.getLineTop(lineNumber);
            // The right edge is the truncated left edge plus the truncated line width. For
            // example, a left of 12.7 and a width of 80.4 give 12 and 92.
            int xSize = (int) receiver.getLineMax(lineNumber) + xOffset;
            int ySize = receiver.getLineBottom(lineNumber);

            Rect boxRect = new Rect(xOffset, yOffset, xSize, ySize);
            // Integer division gives the corner radius, for example a line height of 21 gives a
            // radius of 10.
            int radius = boxRect.height() / 2;

            ViewNode.ViewBox viewBox = new ViewNode.ViewBox(fontColorInt, normalizedAlpha, radius, boxRect, false);
            push.invoke(viewBox);
          }
        }
      }
    }
  }
}
