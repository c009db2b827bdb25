/*
 * ViewGroupMatcher for android.widget.Spinner from its class literal; open to subclassing, with
 * getTargetType left overridable.
 */
package app.viewtypes;

import android.widget.Spinner;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;

public class SpinnerMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = Reflection.getOrCreateKotlinClass(Spinner.class);

    @Override
    public KClass<?> getTargetType() {
        return this.targetType;
    }
}
