/*
 * Targets Material TabLayout's nested TabView by class name and maps it with the inherited
 * linear-layout behavior.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class TabViewMapper extends LinearLayoutMapper {

    public final KClass<?> viewClass9 = ClassFinder.find("com.google.android.material.tabs.TabLayout$TabView");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass9;
    }
}
