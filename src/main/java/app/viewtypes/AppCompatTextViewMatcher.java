/*
 * Narrows the inherited text-view matching to a class found by name, and reports that looked-up
 * class from getViewType.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public class AppCompatTextViewMatcher extends TextViewMatcher {

    public final KClass<?> appCompatTextViewType = ClassLookup.forName("androidx.appcompat.widget.AppCompatTextView");

    @Override
    public KClass<?> getViewType() {
        return appCompatTextViewType;
    }

}
