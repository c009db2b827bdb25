package app.viewtypes;

import android.widget.ViewAnimator;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Matches ViewAnimator views, handled like frame layouts.
 */
public class ViewAnimatorMatcher extends FrameLayoutMatcher {

    public final KClass<?> viewAnimatorType = Reflection.getOrCreateKotlinClass(ViewAnimator.class);

    @Override
    public KClass<?> getViewType() {
        return viewAnimatorType;
    }

}
