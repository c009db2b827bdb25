package com.dralevia.idlequest;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL, which libGDX's Android backend asks for OpenGL ES 2.0 before it makes
 * its surface view. Here the answer is yes; no surface ever comes, so nothing is drawn.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /**
     * Always answers yes, so the libGDX backend goes on to build its surface view under
     * Robolectric.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
