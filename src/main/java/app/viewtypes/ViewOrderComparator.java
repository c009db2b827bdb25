/*
 * Sorting with this comparator puts matchers for more specific view types ahead of matchers for
 * broader ones.
 */
package app.viewtypes;

import android.view.View;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import matching.ViewMatcher;

/**
 * Orders matchers by how far their view type is from {@link View}, farthest first.
 */
public final class ViewOrderComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        ViewMatcher secondMatcher = (ViewMatcher) second;
        KClass viewClass = Reflection.getOrCreateKotlinClass(View.class);
        KClass secondType = secondMatcher.getViewType();
        Integer secondDistance = SuperclassDistanceKt.superclassDistance(viewClass, secondType);
        ViewMatcher firstMatcher = (ViewMatcher) first;
        KClass viewClassAgain = Reflection.getOrCreateKotlinClass(View.class);
        KClass firstType = firstMatcher.getViewType();
        // The distances are passed as (second, first). compareValues treats null as less than any
        // value, so a type with no distance sorts last. For example, a first distance of 3 and a
        // second of 1 give compareValues(1, 3) < 0, so the first matcher sorts earlier.
        return ComparisonsKt.compareValues(secondDistance, SuperclassDistanceKt.superclassDistance(viewClassAgain, firstType));
    }
}
