/*
 * Targets the charting library's BarChart class as a ViewGroupMatcher, and answers every
 * getTraversalMode call with CANVAS, ignoring the view argument entirely.
 */
package app.viewtypes;

import android.view.View;

import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;
import matcher.ViewMatcher.TraversalMode;
import util.ClassLookup;

public class BarChartCanvasMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = ClassLookup.find("com.github.mikephil.charting.charts.BarChart");

    @Override 
    public final TraversalMode getTraversalMode(View view) {
        return TraversalMode.CANVAS;
    }

    @Override 
    public KClass<?> getTargetType() {
        return this.targetType;
    }
}
