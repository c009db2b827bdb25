/*
 * Maps the platform ToggleButton through compound-button matching; AppCompatToggleButtonMapper
 * reuses it with a narrower target.
 */
package app.viewtypes;

import android.widget.ToggleButton;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ToggleButtonMapper extends CompoundButtonMatcher {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(ToggleButton.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }
}
