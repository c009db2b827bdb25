/*
 * Targets AppCompat's DialogTitle by class name and maps it with the inherited text-view matching.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class DialogTitleMapper extends AppCompatTextViewMatcher {

    public final KClass<?> viewClass = ClassFinder.find("androidx.appcompat.widget.DialogTitle");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
