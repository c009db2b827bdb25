/*
 * Reports the DayPickerViewPager class, looked up by name, as the target type, reusing the view
 * pager matcher's behavior.
 */
package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * ViewPager view, used in date picker.
 */
public final class DayPickerViewPagerMatcher extends ViewPagerMatcher {
  public final KClass<?> dayPickerViewPagerType = ClassLookup.findKClass("android.widget.DayPickerViewPager");
  @Override
  public final KClass<?> getTargetType() {
    return dayPickerViewPagerType;
  }
}
