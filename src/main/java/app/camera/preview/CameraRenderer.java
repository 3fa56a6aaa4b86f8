package app.camera.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.TextureView;

import app.camera.preview.filter.ContextFilter;
import app.camera.preview.filter.ImageFilter;

import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Draws the camera preview into a TextureView's surface on a separate render thread. The listener
 * callbacks and run() execute on different threads. They share viewWidth and viewHeight, which
 * carry size changes from one to the other.
 */
public class CameraRenderer implements Runnable,
        TextureView.SurfaceTextureListener {

    public int viewWidth;
    public int viewHeight;
    public ImageFilter currentFilter;
    public Pair<Camera.CameraInfo, Integer> cameraChoice;
    public EGL10 egl;
    public EGLContext eglContext;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public int textureId;
    public Camera camera;
    public SurfaceTexture inputSurface;
    public SurfaceTexture cameraTexture;
    public int cameraType;
    public SparseArray<ImageFilter> filters = new SparseArray<>();
    /**
     * Default filter key. run() registers a filter only under ViewIds.filter7, so with any other
     * id setFilter finds nothing.
     */
    public int filterId = ViewIds.filter7;
    public Thread renderThread;
    public Activity activity;
    public Context context;

    public CameraRenderer(Context context, int cameraType, Activity activity) {
        this.context = context;
        this.cameraType = cameraType;
        this.activity = activity;
    }

    /**
     * An id with no registered filter leaves currentFilter null and skips the frameCount reset.
     * Resetting frameCount restarts the chosen filter's count from zero.
     */
    public void setFilter(int filterId) {

        this.filterId = filterId;
        this.currentFilter = this.filters.get(filterId);
        if (this.currentFilter != null) {
            this.currentFilter.frameCount = 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The old thread is interrupted and joined, so it has released its texture and EGL objects
        // before the new one overwrites the fields they are kept in.
        if (renderThread != null && renderThread.isAlive()) {
            renderThread.interrupt();
            try {
                renderThread.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        renderThread = new Thread(this);


        this.inputSurface = surface;
        // Stored negated so the render thread knows a new viewport has to be applied
        this.viewWidth = -width;
        this.viewHeight = -height;

        Camera.CameraInfo selectedCameraInfo = null;
        int cameraId = 0;
        int cameraCount = Camera.getNumberOfCameras();
        // One CameraInfo object is reused for every query. The loop breaks right after a match, so
        // the object still holds the matched camera's data.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; ++i) {
            Camera.getCameraInfo(i, info);
            // cameraType 0 takes the first back-facing camera and 1 the first front-facing one.
            // Any other value matches nothing, leaving cameraChoice null and camera unopened, and
            // run() then draws without a preview.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraType == 0) {
                selectedCameraInfo = info;
                cameraId = i;
                break;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && 1 == cameraType) {
                selectedCameraInfo = info;
                cameraId = i;
                break;
            }
        }

        if (selectedCameraInfo == null) {
            this.cameraChoice = null;
        } else {
            this.cameraChoice = new Pair<>(selectedCameraInfo, cameraId);

            this.camera = Camera.open(this.cameraChoice.second);
        }

        // Started last, so run() sees inputSurface, the pending size and the opened camera already
        // set.
        renderThread.start();
    }

    @Override
    public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Uses the same negation as in onSurfaceTextureAvailable. A zero width or height stays
        // non-negative, so the render loop will not apply it.
        this.viewWidth = -width;
        this.viewHeight = -height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Destroy the camera first
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }

        // Destroy the render thread second
        if (renderThread != null && renderThread.isAlive()) {
            renderThread.interrupt();
        }

        // This is a static call, so it acts on ImageFilter as a whole, not just currentFilter.
        ImageFilter.release();

        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }


    @Override
    public void run() {
        /***
         * Initialize surface texture.
         */
        SurfaceTexture surface = this.inputSurface;
        // Receives the EGL major and minor version from eglInitialize.
        int[] version = new int[2];

        /**
         * Initialization about camera and GLES20
         */
        // Initialize the egl environment
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            // failed to get egl display
            throw new RuntimeException("eglGetDisplay failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }
        if (!egl.eglInitialize(eglDisplay, version)) {
            // failed to initial the egl environment
            throw new RuntimeException("eglInitialize failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        // Choose configuration for surface
        int[] configsCount = new int[1];
        // This array holds one entry, so at most the first matching config is returned.
        // configsCount tells whether any matched.
        EGLConfig[] configs = new EGLConfig[1];
        // ES 2 renderable, RGBA 8888, no depth and no stencil buffer
        int[] configSpec = new int[]{
            EGL10.EGL_RENDERABLE_TYPE,
            EGL14.EGL_OPENGL_ES2_BIT,
            EGL10.EGL_RED_SIZE,
            8,
            EGL10.EGL_GREEN_SIZE,
            8,
            EGL10.EGL_BLUE_SIZE,
            8,
            EGL10.EGL_ALPHA_SIZE,
            8,
            EGL10.EGL_DEPTH_SIZE,
            0,
            EGL10.EGL_STENCIL_SIZE,
            0,
            EGL10.EGL_NONE
        };

        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsCount)) {
            throw new IllegalArgumentException("eglChooseConfig failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        // eglChooseConfig can succeed with zero matches, hence the separate count check.
        EGLConfig eglConfig = configsCount[0] > 0 ? configs[0] : null;
        if (eglConfig == null) {
            throw new RuntimeException("eglConfig not initialized");
        }

        // Request an OpenGL ES 2 context
        int[] attributes = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surface, null);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            int error = egl.eglGetError();
            // For the error logged here as EGL_BAD_NATIVE_WINDOW, run() continues without making
            // the context current. Any other error ends the thread.
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e("CameraRenderer", "eglCreateWindowSurface returned EGL10.EGL_BAD_NATIVE_WINDOW");
            } else {
                throw new RuntimeException("eglCreateWindowSurface failed " + GLUtils.getEGLErrorString(error));
            }
        } else if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        // setFilter is called again here because an earlier call, made before this entry existed,
        // would have found no filter for filterId.
        this.filters.append(ViewIds.filter7, new ContextFilter(this.context));
        this.setFilter(filterId);

        // Create the external texture the camera preview is streamed into
        this.textureId = GlTextures.create(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        // Wraps textureId; it has to exist before the camera can be given it as a preview target.
        this.cameraTexture = new SurfaceTexture(textureId);
        if (this.camera != null) {
            try {
                this.camera.setPreviewTexture(cameraTexture);
                this.camera.startPreview();
            } catch (IOException ex) {
                Log.e("CameraRenderer", "The camera preview could not be started", ex);
            }
        }

        // Render until another thread interrupts this one
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // Apply a pending viewport size (negative values mark it as pending), under the
                // lock that onSurfaceTextureSizeChanged writes it with
                synchronized (this) {
                    if (this.viewWidth < 0 && this.viewHeight < 0) {
                        // The negation is undone in the same expression, so the viewport is applied
                        // once per change. Example: a stored -1080, -1920 becomes a 1080x1920
                        // viewport and positive fields.
                        GLES20.glViewport(0, 0, viewWidth = -viewWidth, viewHeight = -viewHeight);
                    }
                }

                // Clear the color buffer
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                // Update the texture
                synchronized (this) {
                    // Latches the newest camera frame into textureId. This must run on this
                    // thread, where the EGL context was made current.
                    this.cameraTexture.updateTexImage();
                }

                // Render the frame
                this.currentFilter.draw(this.textureId, this.viewWidth, this.viewHeight);

                // Flush
                GLES20.glFlush();

                // Present the frame
                this.egl.eglSwapBuffers(this.eglDisplay, this.eglSurface);

                // A 33 ms pause caps the loop at about 30 frames per second (1000 / 33), plus draw
                // time.
                Thread.sleep(33);

            } catch (InterruptedException ex) {
                // Thread.sleep clears the interrupt flag when it throws. Setting the flag again
                // lets the while condition see it and end the loop.
                Thread.currentThread().interrupt();
            }
        }
        // Cleanup stays on this thread because the GL context that owns the texture is current
        // here.
        this.cameraTexture.release();

        // Delete texture
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);

        // Release the EGL surface, context and display this thread set up
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }
}
