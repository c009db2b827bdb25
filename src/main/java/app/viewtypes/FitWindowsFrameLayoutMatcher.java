/*
 * Narrows FrameLayoutMatcher to appcompat's FitWindowsFrameLayout class and answers every
 * getTraversalMode call with TRAVERSE, regardless of the view argument.
 */
package app.viewtypes;

import android.view.View;

import kotlin.reflect.KClass;
import matcher.ViewMatcher.TraversalMode;
import util.ClassLookup;

public final class FitWindowsFrameLayoutMatcher extends FrameLayoutMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.appcompat.widget.FitWindowsFrameLayout");

    @Override 
    public final TraversalMode getTraversalMode(View view) {
        return TraversalMode.TRAVERSE;
    }

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
