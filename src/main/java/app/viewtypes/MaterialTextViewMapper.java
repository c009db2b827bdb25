/*
 * Targets Material's MaterialTextView by class name and maps it with the inherited text-view
 * matching unchanged.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class MaterialTextViewMapper extends AppCompatTextViewMatcher {

    public final KClass<?> viewClass = ClassFinder.find("com.google.android.material.textview.MaterialTextView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
