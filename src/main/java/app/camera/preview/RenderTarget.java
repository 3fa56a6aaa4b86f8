package app.camera.preview;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RenderTarget {
    public int framebuffer;
    public int renderbuffer;
    public int width;
    public int height;
    public int texture;

    /**
     * texture_unit goes straight to glActiveTexture, so it must be GL_TEXTURE0 + n, not a bare
     * index n.
     */
    public RenderTarget(int width, int height, int texture_unit) {
        this.width = width;
        this.height = height;

        int[] temp = new int[1];
        // Four bytes per RGBA pixel, matching GL_RGBA with GL_UNSIGNED_BYTE. Example: 640x480
        // gives 1,228,800 bytes. Zero width or height gives an empty buffer.
        int byte_count = this.width * this.height * 4;

        // init texture
        GLES20.glActiveTexture(texture_unit);
        this.texture = GlTextures.create(GLES20.GL_TEXTURE_2D);

        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,  // target
            0,  // mipmap level, 0 default
            GLES20.GL_RGBA,  // internal format
            this.width,  // width
            this.height,  // height
            0,  // border, 0 default
            GLES20.GL_RGBA,  // texture format
            GLES20.GL_UNSIGNED_BYTE,  // type of texture element
            ByteBuffer.allocateDirect(byte_count).order(ByteOrder.nativeOrder()).asIntBuffer()  // pixel
        );

        // minification filter
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,  // target
            GLES20.GL_TEXTURE_MIN_FILTER,  // parameter to change
            GLES20.GL_LINEAR  // custom parameter
        );

        // magnification filter
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,  // target
            GLES20.GL_TEXTURE_MAG_FILTER,  // parameter to change
            GLES20.GL_LINEAR  // custom parameter
        );

        // out of bounds in x-axis
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,  // sampler type
            GLES20.GL_TEXTURE_WRAP_S,  // parameter to change
            GLES20.GL_CLAMP_TO_EDGE  // parameter
        );

        // out of bounds in y-axis
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,  // sampler type
            GLES20.GL_TEXTURE_WRAP_T,  // parameter to change
            GLES20.GL_CLAMP_TO_EDGE  // parameter
        );

        // bind buffer
        // create frame buffer
        GLES20.glGenFramebuffers(1, temp, 0);
        // temp is reused for the renderbuffer name below, so the framebuffer name must be copied
        // out first.
        this.framebuffer = temp[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
        // create render buffer
        GLES20.glGenRenderbuffers(1, temp, 0);
        this.renderbuffer = temp[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.renderbuffer);
        // storage
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, this.width, this.height);
        // attach the texture as colour and the render buffer as depth, which completes the frame buffer
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.texture, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, this.renderbuffer);
        // unbind frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
