/*
 * Maps Material's internal BaselineLayout, found by class name, as a plain view group with no
 * override besides its target type.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import util.ClassFinder;

public final class BaselineLayoutMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = ClassFinder.find("com.google.android.material.internal.BaselineLayout");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
