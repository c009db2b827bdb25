/*
 * Narrows AppCompatRadioButtonMatcher further to the Material MaterialRadioButton class; only
 * getTargetType changes, returning what ClassLookup.find gave for that name.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class MaterialRadioButtonMatcher extends AppCompatRadioButtonMatcher {
    public final KClass<?> targetType9 = ClassLookup.find("com.google.android.material.radiobutton.MaterialRadioButton");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType9;
    }
}
