/*
 * Flattens a tree of view nodes into a list of clip shapes. For each node, its own boxes are added
 * first, then a clip rect if the node overlaps the current clip, then its children recursively,
 * then its overlay boxes. Opacity is multiplied down the tree, and every box color carries the
 * combined alpha in its top byte.
 */
package app.viewtypes;

import android.graphics.Rect;

import app.inspect.ViewNode;
import app.util.RectConverter;

import java.util.List;

public final class SpanBoxCollector {
  public static final void collectSpanBoxes(float alpha, List<ViewNode.ViewBox> source, List<ClipShape> target) {
    for (ViewNode.ViewBox box : source) {
      Integer radius = box.getRadius();
      float r = radius == null ? 0.0F : radius;
      int color = box.getColor();

      Float boxAlpha = box.getAlpha();
      float alpha2 = boxAlpha == null ? 0.0F : boxAlpha;
      color &= 0xFFFFFF;
      alpha2 = alpha2 * alpha * 255;
      // With a box alpha of 0.5 and an inherited alpha of 0.8, 0.5 × 0.8 × 255 = 102, so the color
      // becomes 0x66RRGGBB. A null box alpha gives a fully transparent color.
      int newAlpha = (int) alpha2 << 24;

      ClipShape shape = new ClipShape.RectShape(
          RectConverter.convert(box.getRect()),
          r,
          newAlpha | color)
          ;
      target.add(shape);
    }
  }

  public static final void collectBoxes(final List<ViewNode> holders, Rect currentClip, float alpha, final List<ClipShape> target) {
    for (ViewNode holder : holders) {
      Float opacity = holder.getOpacity();
      // A null opacity counts as 1, so the node keeps the alpha of its parent.
      float alpha2 = (opacity == null ? 1.0F : opacity) * alpha;

      // Fully transparent nodes are skipped with their children.
      if (alpha2 == 0.0F) {
        continue;
      }

      Rect childClip = new Rect(holder.getBounds());
      // intersect narrows childClip to the overlap and returns true. With no overlap it returns
      // false and leaves childClip as the node's full bounds, which then becomes the clip passed
      // to the children.
      boolean intersected = childClip.intersect(currentClip);
      List<ViewNode.ViewBox> boxes = holder.getBoxes();
      if (boxes != null) {
        collectSpanBoxes(alpha2, boxes, target);
      }
      if (intersected) {
        // The shape carries both the node's bounds and its visible part within the parent clip.
        ClipShape clipShape = new ClipShape.ClipRectShape(RectConverter.convert(holder.getBounds()), RectConverter.convert(childClip));
        target.add(clipShape);
      }
      List<ViewNode> children = holder.getChildren();
      if (children != null) {
        collectBoxes(children, childClip, alpha2, target);
      }
      List<ViewNode.ViewBox> overlayBoxes = holder.getOverlayBoxes();
      if (overlayBoxes == null) {
        continue;
      }
      // Overlay boxes come after the children, so they end up above them in the list order.
      collectSpanBoxes(alpha2, overlayBoxes, target);
    }
  }
}
