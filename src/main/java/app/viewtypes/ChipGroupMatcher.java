/*
 * Reuses the inherited flow-layout handling for one class looked up by name, which getViewType
 * reports as the target type.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public final class ChipGroupMatcher extends FlowLayoutMapper {
    public final KClass<?> chipGroupType = ClassLookup.forName("com.google.android.material.chip.ChipGroup");

    @Override
    public final KClass<?> getViewType() {
        return chipGroupType;
    }
}
