// Stand-in for the platform's EGL context (a renderer, not reachable under Robolectric): it holds
// its handle and has no GL of its own. EGL10's constants build it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    @Override
    public GL getGL() {
        // Null in this stub, unlike the platform's, which gives its GL.
        return null;
    }
}
