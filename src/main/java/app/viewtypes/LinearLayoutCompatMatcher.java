/*
 * Matches view groups of one class resolved by name at construction. Both the class and
 * getViewType are open, so subclasses can report another type.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import matching.ViewGroupMatcher;
import utils.ClassLookup;

public class LinearLayoutCompatMatcher extends ViewGroupMatcher {
    public final KClass<?> linearLayoutCompatType = ClassLookup.forName("androidx.appcompat.widget.LinearLayoutCompat");

    @Override
    public KClass<?> getViewType() {
        return linearLayoutCompatType;
    }
}
