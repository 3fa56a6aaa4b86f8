/*
 * Links a GL program from the shared vertex shader and a fragment shader chosen by the subclass,
 * both read from raw resources. It then draws a full-screen quad that samples an external texture.
 * Every program goes into a static list guarded by its own lock, so release() can delete them all
 * at once from the GL thread; filters made after a release start a new list. Each draw counts
 * itself in frameCount, which other code can poll to see that rendering goes on.
 */
package app.camera.preview.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.camera.preview.FilterRawIds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A GL program built from the raw shader FilterRawIds.vertext and one fragment shader. It must be
 * made and drawn on the thread whose EGL context is current.
 */
public abstract class ImageFilter {
    /** Every program made by any filter, freed together by release(). */
    private static final List<Integer> programs = new ArrayList<>();

    /** A full-screen quad as a triangle strip. */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * Starts at zero and goes up by one at the end of every draw call.
     */
    public int frameCount;
    public final int program;
    private final int position;
    private final int channel;
    private final FloatBuffer quad;

    public ImageFilter(Context context, int fragmentShaderId) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, readRaw(context, FilterRawIds.vertext)));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, readRaw(context, fragmentShaderId)));
        GLES20.glLinkProgram(program);
        // Both locations are looked up once, after linking; the shaders must declare vPosition and
        // iChannel0, or GL returns -1.
        position = GLES20.glGetAttribLocation(program, "vPosition");
        channel = GLES20.glGetUniformLocation(program, "iChannel0");
        synchronized (programs) {
            programs.add(program);
        }
        // glVertexAttribPointer reads the client array by address, so it needs direct memory in
        // native order. At 4 bytes per float, the eight coordinates take 32 bytes, and position(0)
        // rewinds the buffer after the put so GL reads from the first corner.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /**
     * Draws the external (camera) texture over the whole viewport and counts the frame.
     */
    public void draw(int textureId, int width, int height) {
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex, tightly packed with stride 0, so the eight floats make the four
        // corners of the strip.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Points the sampler at unit 0, the unit the texture was just bound on.
        GLES20.glUniform1i(channel, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        frameCount++;
    }

    /** Deletes every program made so far. */
    public static void release() {
        synchronized (programs) {
            // The deletes run on the calling thread, so that thread must have the context current.
            for (int program : programs) {
                GLES20.glDeleteProgram(program);
            }
            programs.clear();
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static String readRaw(Context context, int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream in 4096-byte chunks until read reports the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // An I/O error while reading becomes an unchecked exception naming the resource id, so
            // the constructor fails instead of compiling partial source.
            throw new RuntimeException("cannot read shader " + id, e);
        }
    }
}
