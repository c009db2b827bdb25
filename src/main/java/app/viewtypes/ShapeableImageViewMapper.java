/*
 * Targets Material's ShapeableImageView by class name and maps it through the inherited
 * MenuButtonBaseMatcher behavior.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class ShapeableImageViewMapper extends MenuButtonBaseMatcher {

    public final KClass<?> viewClass = ClassFinder.find("com.google.android.material.imageview.ShapeableImageView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
