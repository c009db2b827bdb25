/*
 * Points BarLineChartMapper at the same BarChart class name that BarChartCanvasMatcher uses; other
 * behavior is inherited.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassLookup;

public class BarChartMatcher extends BarLineChartMapper {
    public final KClass<?> targetType3 = ClassLookup.find("com.github.mikephil.charting.charts.BarChart");

    @Override
    public KClass<?> getTargetType() {
        return this.targetType3;
    }
}
