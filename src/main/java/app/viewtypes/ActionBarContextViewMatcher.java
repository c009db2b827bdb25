/*
 * A ViewGroupMatcher whose getTargetType returns the KClass that ClassLookup.find gave for the
 * appcompat ActionBarContextView class name, stored once per instance.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import util.ClassLookup;

public final class ActionBarContextViewMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.appcompat.widget.ActionBarContextView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
