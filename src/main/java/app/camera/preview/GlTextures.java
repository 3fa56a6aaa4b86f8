/*
 * Creates one GL texture object per call and returns it already configured and bound, so the
 * caller can upload to it or attach it at once. It needs a GL context current on the calling
 * thread.
 */
package app.camera.preview;

import android.opengl.GLES20;

/**
 * Makes the GL textures that CameraRenderer and RenderTarget draw into.
 */
public final class GlTextures {

    /**
     * Generates a texture name, binds it to target (GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES), sets
     * linear filtering and clamps both axes to the edge. The texture stays bound.
     */
    public static int create(int target) {
        // glGenTextures writes into an array, so a one-element array receives the single new name
        // that is returned.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }
}
