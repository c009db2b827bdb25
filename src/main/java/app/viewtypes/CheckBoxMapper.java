/*
 * Maps the platform CheckBox through the inherited compound-button matching;
 * AppCompatCheckBoxMapper reuses it with a narrower target.
 */
package app.viewtypes;

import android.widget.CheckBox;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class CheckBoxMapper extends CompoundButtonMatcher {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(CheckBox.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }

}
