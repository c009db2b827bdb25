/*
 * ViewGroupMatcher for android.widget.RelativeLayout taken from the class literal; both the class
 * and getTargetType are non-final, so subclasses can point it elsewhere.
 */
package app.viewtypes;

import android.widget.RelativeLayout;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import matcher.ViewGroupMatcher;

public class RelativeLayoutMatcher extends ViewGroupMatcher {
    public final KClass<?> targetType = Reflection.getOrCreateKotlinClass(RelativeLayout.class);

    @Override 
    public KClass<?> getTargetType() {
        return this.targetType;
    }
}
