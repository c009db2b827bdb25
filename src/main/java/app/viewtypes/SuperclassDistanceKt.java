package app.viewtypes;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * Measures how far one class sits below another in the superclass chain.
 */
public final class SuperclassDistanceKt {

    // Number of superclass steps from clazz up to type, or null if type is not one of its superclasses.
    public static final Integer superclassDistance(KClass<? extends Object> type, KClass<? extends Object> clazz) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");

        int distance = 0;
        Class<?> next = JvmClassMappingKt.getJavaClass(clazz);
        do {
            // Equal classes give 0; for example, a subclass of a direct subclass of the type gives
            // 2.
            if (Intrinsics.areEqual(next, JvmClassMappingKt.getJavaClass(type))) return Integer.valueOf(distance);
            distance++;
            // The chain ends after Object, and then null is returned.
            next = next == null ? null : next.getSuperclass();
        } while (next != null);
        return null;
    }
}
