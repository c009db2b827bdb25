/*
 * Narrows the inherited edit-text matching to a class found by name, and returns that looked-up
 * class as the view type.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public class AppCompatEditTextMatcher extends EditTextMatcher {

    public final KClass<?> appCompatEditTextType = ClassLookup.forName("androidx.appcompat.widget.AppCompatEditText");

    @Override
    public KClass<?> getViewType() {
        return appCompatEditTextType;
    }
}
