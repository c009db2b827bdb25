/*
 * Passes each setter's value unchanged to one method of the injected ff instance. Construction
 * also builds a nested Exclusions holder, and its ClassSets reads the Activity and Fragment class
 * sets from that same instance.
 */
package app.tracking.bridge;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvazo.ff;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import option.OptionValue;

public final class PreferencesBridge {

    private final ff api;
    private final Exclusions exclusions;

    public PreferencesBridge(ff api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
        // Exclusions must be created after api is assigned, because the ClassSets field
        // initializers call api; creating it earlier would dereference a null field and throw.
        this.exclusions = new Exclusions();
    }

    public final void setEnabled(Boolean value) {
        api.e(value);
    }

    public final void setLevel(Integer value) {
        api.c(value);
    }

    public final void setAppKey(String value) {
        api.a(value);
    }

    public final void setIntegrationType(OptionValue value) {
        api.f(value);
    }

    public final void setDebug(Boolean value) {
        api.b(value);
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
