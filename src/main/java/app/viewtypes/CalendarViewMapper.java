/*
 * Maps the platform CalendarView as a view group and tags every instance with the DATE_PICKER
 * category, whatever its state. The final methods keep both the target and the category fixed for
 * all views.
 */
package app.viewtypes;

import android.view.View;
import android.widget.CalendarView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import mappers.ViewGroupMapper;
import snapshot.Snapshot.Frame.Scene.Node;

public final class CalendarViewMapper extends ViewGroupMapper {

    public final KClass<?> viewClass = Reflection.getOrCreateKotlinClass(CalendarView.class);

    @Override
    public final KClass<?> getTargetType() {
        return viewClass;
    }

    @Override
    public final Node.Category category(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return Node.Category.DATE_PICKER;
    }
}
