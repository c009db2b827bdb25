package app.viewtypes;

import app.base.BaseViewMatcher;
import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Matches the ViewPager2 widget, looked up by name.
 */
public final class ViewPager2Matcher extends BaseViewMatcher {
  /**
   * The type is looked up by its class name instead of a class literal, so this class compiles
   * without the widget's library.
   */
  public final KClass<?> viewPagerType = ClassLookup.findKClass("androidx.viewpager2.widget.ViewPager2");
  @Override
  public final KClass<?> getTargetType() {
    return viewPagerType;
  }
}
