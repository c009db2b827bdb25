/*
 * Applies the inherited frame-layout matching to an internal platform window class, looked up by
 * its binary name with the nested class after a dollar sign.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public final class DecorViewMatcher extends FrameLayoutMatcher {
    public final KClass<?> decorViewType = ClassLookup
        .forName("com.android.internal.policy.impl.PhoneWindow$DecorView");

    @Override
    public final KClass<?> getViewType() {
        return decorViewType;
    }
}
