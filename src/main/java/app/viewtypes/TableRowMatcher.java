/*
 * Narrows LinearLayoutMapper to android.widget.TableRow, taking the target from the class literal
 * rather than a name lookup.
 */
package app.viewtypes;

import android.widget.TableRow;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class TableRowMatcher extends LinearLayoutMapper {
    public final KClass<?> targetType = Reflection.getOrCreateKotlinClass(TableRow.class);

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }
}
