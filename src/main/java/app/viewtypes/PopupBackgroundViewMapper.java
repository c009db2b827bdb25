package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

/**
 * Maps the popup window's background view by nested class name.
 */
public final class PopupBackgroundViewMapper extends FrameLayoutMatcher {

    public final KClass<?> viewClass = ClassFinder.find("android.widget.PopupWindow$PopupBackgroundView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
