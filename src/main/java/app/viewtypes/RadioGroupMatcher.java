/*
 * Handles the platform radio group with the inherited linear-layout mapping and gives its Kotlin
 * class reference as the view type.
 */
package app.viewtypes;

import android.widget.RadioGroup;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class RadioGroupMatcher extends LinearLayoutMapper {
    public final KClass<?> radioGroupType = Reflection.getOrCreateKotlinClass(RadioGroup.class);

    @Override
    public final KClass<?> getViewType() {
        return radioGroupType;
    }
}
