/*
 * Maps the platform LinearLayout as a view group. The ActionMenuView, FitWindowsLinearLayout and
 * TabView mappers build on it.
 */
package app.viewtypes;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;

public class LinearLayoutMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(LinearLayout.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass;
    }

}
