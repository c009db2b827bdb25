/*
 * A one-argument Kotlin lambda that holds an x and a y shift. The list is stored as given, so each
 * added piece lands in the caller's own list.
 */
package app.viewtypes;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import snapshot.Snapshot.Frame.Scene.Node;

// Shifts each piece by the given offset and adds it to the collected list.
public final class OffsetCollector extends Lambda<Unit> implements Function1<Node.Piece, Unit> {

    public final int offsetX;
    public final int offsetY;
    public final List<Node.Piece> collected;

    public OffsetCollector(int x, int y, List<Node.Piece> collected) {
        super(1);
        this.offsetX = x;
        this.offsetY = y;
        this.collected = collected;
    }

    @Override
    public final Unit invoke(Node.Piece it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // This changes the piece's rect in place, so the rect must be non-null. An offset of (5,
        // -3) turns (0, 0, 10, 10) into (5, -3, 15, 7).
        it.getRect().offset(this.offsetX, this.offsetY);
        this.collected.add(it);
        return Unit.INSTANCE;
    }
}
