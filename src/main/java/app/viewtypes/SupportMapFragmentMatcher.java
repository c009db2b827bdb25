/*
 * Classifies a fragment class as a map when superclassDistance from the looked-up map fragment
 * class to it is non-null, and returns null for any other fragment.
 */
package app.viewtypes;

import fragment.MapFragmentTypeMatcher;
import kotlin.reflect.KClass;
import recording.Record.Frame.Scene.Element.Kind;
import utils.ClassLookup;

public final class SupportMapFragmentMatcher implements MapFragmentTypeMatcher {
    /**
     * The field is static, so the lookup runs once per class load. Its result can be null, which
     * findMapType checks.
     */
    public static final KClass<?> mapFragmentType = ClassLookup.forName("com.google.android.gms.maps.SupportMapFragment");

    @Override
    public final Kind findMapType(KClass<? extends Object> fragmentClass) {
        KClass mapType = mapFragmentType;
        boolean isMapFragment = false;
        // When the lookup yields null, no fragment is ever reported as a map.
        if (mapType != null) {
            if (SuperclassDistanceKt.superclassDistance(mapType, fragmentClass) != null) {
                isMapFragment = true;
            }
        }
        if (isMapFragment) {
            return Kind.MAP;
        }
        return null;
    }
}
