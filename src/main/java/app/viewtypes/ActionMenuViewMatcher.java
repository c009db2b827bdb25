/*
 * Extends LinearLayoutCompatMatcher and overrides only the reported target type, which the
 * constructor sets from ClassLookup.find on the appcompat ActionMenuView class name.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class ActionMenuViewMatcher extends LinearLayoutCompatMatcher {
    public final KClass<?> targetType;

    public ActionMenuViewMatcher() {
        this.targetType = ClassLookup.find("androidx.appcompat.widget.ActionMenuView");
    }

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
