package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

/**
 * Matches the Material TextInputEditText class, looked up by name.
 */
public final class TextInputEditTextMatcher extends AppCompatEditTextMatcher {
    public final KClass<?> textInputEditTextType = ClassLookup
        .forName("com.google.android.material.textfield.TextInputEditText");

    @Override
    public final KClass<?> getViewType() {
        return textInputEditTextType;
    }
}
