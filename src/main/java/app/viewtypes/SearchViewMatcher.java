/*
 * Narrows LinearLayoutCompatMatcher to appcompat's SearchView class, with getTargetType as its
 * only override.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class SearchViewMatcher extends LinearLayoutCompatMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.appcompat.widget.SearchView");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
