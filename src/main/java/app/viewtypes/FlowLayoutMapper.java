/*
 * Maps Material's internal FlowLayout, found by class name, as a plain view group with default
 * view-group behavior.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import util.ClassFinder;

public class FlowLayoutMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("com.google.android.material.internal.FlowLayout");

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }
}
