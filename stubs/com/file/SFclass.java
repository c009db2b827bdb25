// Stand-in for an unknown loader (no source, not served) that AndroidLauncher calls before
// super.onCreate: init does nothing; nothing is unpacked or decoded.
package com.file;

import android.content.Context;

public final class SFclass {
    public static void init(Context context, String archive, int flags) {
    }
}
