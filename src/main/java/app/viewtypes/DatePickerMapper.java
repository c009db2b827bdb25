/*
 * Maps the platform DatePicker through the inherited frame-layout matching and changes only the
 * target type it answers for.
 */
package app.viewtypes;

import android.widget.DatePicker;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DatePickerMapper extends FrameLayoutMatcher {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(DatePicker.class);

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
