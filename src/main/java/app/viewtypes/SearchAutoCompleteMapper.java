/*
 * Targets the AppCompat SearchView's nested auto-complete text field by class name and uses the
 * inherited auto-complete matching.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class SearchAutoCompleteMapper extends AutoCompleteTextViewMatcher2 {

    public final KClass<?> viewClass = ClassFinder.find("androidx.appcompat.widget.SearchView$SearchAutoComplete");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }
}
