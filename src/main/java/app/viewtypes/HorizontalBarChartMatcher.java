/*
 * Reuses the inherited bar-chart matching for a horizontal chart class looked up by name, which
 * getViewType returns as the target.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import utils.ClassLookup;

public final class HorizontalBarChartMatcher extends BarChartMatcher {
    public final KClass<?> horizontalBarChartType = ClassLookup
        .forName("com.github.mikephil.charting.charts.HorizontalBarChart");

    @Override
    public final KClass<?> getViewType() {
        return horizontalBarChartType;
    }
}
