/*
 * FrameLayoutMatcher for the androidx percentlayout PercentFrameLayout class; getTargetType is the
 * sole override.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class PercentFrameLayoutMatcher extends FrameLayoutMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.percentlayout.widget.PercentFrameLayout");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
