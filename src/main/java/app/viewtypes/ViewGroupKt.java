package app.viewtypes;

import android.os.Build;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewGroupKt {

    /**
     * Tells whether the group clips its children to its padding.
     */
    public static final boolean isClipToPadding(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");

        // without the getter (before API 21) the default value true is assumed
        Boolean clipToPadding = null;
        if (Build.VERSION.SDK_INT >= 21) clipToPadding = Boolean.valueOf(viewGroup.getClipToPadding());
        // Null happens only before API 21, and then the result is true.
        return clipToPadding == null || clipToPadding.booleanValue();
    }
}
