/*
 * Narrows LinearLayoutMapper to the internal platform AlertDialogLayout class, found through
 * ClassLookup.find and returned by getTargetType.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class AlertDialogLayoutMatcher2 extends LinearLayoutMapper {
    public final KClass<?> targetType = ClassLookup.find("com.android.internal.widget.AlertDialogLayout");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
