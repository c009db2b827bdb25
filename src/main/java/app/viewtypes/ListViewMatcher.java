/*
 * Matches the platform list view as a view group, turning its Java class into a Kotlin class
 * reference through Reflection.
 */
package app.viewtypes;

import android.widget.ListView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import matching.ViewGroupMatcher;

public class ListViewMatcher extends ViewGroupMatcher {

    public final KClass<?> listViewType = Reflection.getOrCreateKotlinClass(ListView.class);

    @Override
    public KClass<?> getViewType() {
        return listViewType;
    }
}
