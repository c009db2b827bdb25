/*
 * Applies RecyclerViewMatcher to ViewPager2's nested RecyclerViewImpl class, named with the $
 * separator that binary names of nested classes use.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public final class ViewPager2Matcher2 extends RecyclerViewMatcher {
    public final KClass<?> targetType = ClassLookup.find("androidx.viewpager2.widget.ViewPager2$RecyclerViewImpl");

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }

}
