/*
 * Targets the swipe-refresh CircleImageView by class name and maps it exactly as the inherited
 * image-view mapper does.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class CircleImageViewMapper extends ImageViewMapper {

    public final KClass<?> viewClass = ClassFinder.find("androidx.swiperefreshlayout.widget.CircleImageView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
