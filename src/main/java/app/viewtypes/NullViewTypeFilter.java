/*
 * A singleton predicate over mappers that returns true for any mapper whose target type is null,
 * and false otherwise.
 */
package app.viewtypes;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mappers.ViewMapper;

public final class NullViewTypeFilter extends Lambda<Boolean> implements Function1<ViewMapper, Boolean> {

    public static final NullViewTypeFilter INSTANCE = new NullViewTypeFilter();

    public NullViewTypeFilter() {
        // Arity 1 tells the Kotlin runtime that this lambda takes exactly one argument.
        super(1);
    }

    @Override
    public final Boolean invoke(ViewMapper it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getTargetType() == null;
    }
}
