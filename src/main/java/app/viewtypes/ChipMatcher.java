/*
 * Reuses AppCompatCheckBoxMapper for the Material Chip class, which getTargetType reports from
 * ClassLookup.find.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class ChipMatcher extends AppCompatCheckBoxMapper {
    public final KClass<?> targetType8 = ClassLookup.find("com.google.android.material.chip.Chip");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType8;
    }
}
