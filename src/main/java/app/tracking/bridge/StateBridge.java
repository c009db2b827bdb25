/*
 * Wraps an o3_2 instance and builds an Exclusions holder whose ClassSets fetches the Activity and
 * Fragment class sets from it. It has the same shape as PreferencesBridge but reads from a
 * different api.
 */
package app.tracking.bridge;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvazo.o3_2;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class StateBridge {

    private final o3_2 api;
    private final Exclusions exclusions;

    public StateBridge(o3_2 api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
        // This must follow the api assignment, because the ClassSets initializers dereference api.
        this.exclusions = new Exclusions();
    }

    public final class Exclusions {

        public final class ClassSets {

            private final Set<Class<? extends Activity>> activityClasses = api.f();
            private final Set<Class<? extends Fragment>> fragmentClasses = api.d();
        }

        public final class Defaults {
        }

        private final ClassSets classSets = new ClassSets();
        private final Defaults defaults = new Defaults();
    }
}
