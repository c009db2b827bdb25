/*
 * CompoundButtonMatcher narrowed to android.widget.RadioButton, taken from the class literal; the
 * class is open, so getTargetType stays overridable.
 */
package app.viewtypes;

import android.widget.RadioButton;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class RadioButtonMatcher extends CompoundButtonMatcher {
    public final KClass<?> targetType5 = Reflection.getOrCreateKotlinClass(RadioButton.class);

    @Override 
    public KClass<?> getTargetType() {
        return this.targetType5;
    }
}
