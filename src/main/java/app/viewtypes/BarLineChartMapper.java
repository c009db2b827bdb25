/*
 * Targets a chart library's bar and line chart base class, found by name, and reuses the inherited
 * canvas-based chart matching.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public class BarLineChartMapper extends BarChartCanvasMatcher {

    public final KClass<?> viewClass = ClassFinder.find("com.github.mikephil.charting.charts.BarLineChartBase");

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }
}
