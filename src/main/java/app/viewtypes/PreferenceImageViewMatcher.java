/*
 * Applies the inherited menu-button matching to an image view class looked up by name and returned
 * from getViewType.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public final class PreferenceImageViewMatcher extends MenuButtonBaseMatcher {
    public final KClass<?> preferenceImageViewType = ClassLookup
        .forName("androidx.preference.internal.PreferenceImageView");

    @Override
    public final KClass<?> getViewType() {
        return preferenceImageViewType;
    }
}
