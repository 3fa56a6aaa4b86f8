/*
 * Robolectric tests that drive MainActivityCamera's renderer by hand. Setup registers a back and a
 * front camera with ShadowCamera. Each test then fires the surface-available callback, waits for
 * the render thread's filter to count frames, and ends the thread through the destroyed callback.
 * The checks cover which camera id is opened, drawing with no camera, switching cameraType, and
 * the capture button writing a JPEG.
 */
package cn.nekocode.camerafilter;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.ViewGroup;

import app.camera.preview.CameraRenderer;
import app.camera.preview.ViewIds;
import app.camera.preview.filter.ContextFilter;

import com.draneria.uvlightsimulator.photos.PhotoActivity;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCameraTest {
    private MainActivityCamera activity;

    @Before
    public void cameras() {
        // Each camera is registered under its facing constant as its id, back as 0 and front as 1.
        // That is why the later checks can compare the last opened id with a facing value.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // onCreate already builds the first renderer, for cameraType 0.
        activity = Robolectric.setupActivity(MainActivityCamera.class);
    }

    /** The display's part: the TextureView's surface becomes available to its listener. */
    private CameraRenderer surfaceAvailable() {
        ViewGroup preview = activity.findViewById(ViewIds.rlCameraPreview);
        TextureView view = (TextureView) preview.getChildAt(0);
        CameraRenderer renderer = (CameraRenderer) view.getSurfaceTextureListener();
        // The first test checks that this width, 320, reaches renderer.viewWidth.
        renderer.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        return renderer;
    }

    /** Waits until the render thread has drawn three frames through its filter. */
    private static void drawsFrames(CameraRenderer renderer) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds; the assertions after the loop turn a timeout
        // into a failure instead of a hang.
        long end = System.currentTimeMillis() + 10_000;
        while ((renderer.currentFilter == null || renderer.currentFilter.frameCount < 3) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(renderer.currentFilter instanceof ContextFilter);
        assertTrue(renderer.currentFilter.frameCount >= 3);
    }

    @Test
    public void theRenderThreadDrawsTheBackCameraThroughTheFilterUntilDestroyed() throws Exception {
        CameraRenderer renderer = surfaceAvailable();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        drawsFrames(renderer);
        assertEquals(320, renderer.viewWidth);

        // Destroying the surface must end the render thread within 5 seconds and leave no EGL
        // context current.
        renderer.onSurfaceTextureDestroyed(null);
        renderer.renderThread.join(5_000);
        assertFalse(renderer.renderThread.isAlive());
        assertEquals(EGL10.EGL_NO_CONTEXT, renderer.egl.eglGetCurrentContext());
    }

    @Test
    public void withoutAFrontCameraTheRenderThreadStillDraws() throws Exception {
        // Leaves only a back camera, under id 0, before the click that asks for the front one.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        activity.findViewById(ViewIds.ivChangeCam).performClick();
        CameraRenderer renderer = surfaceAvailable();
        // With no front-facing camera the renderer holds no Camera, yet it must still draw frames.
        assertNull(renderer.camera);
        drawsFrames(renderer);
        renderer.onSurfaceTextureDestroyed(null);
        renderer.renderThread.join(5_000);
    }

    @Test
    public void changeCamSwitchesToTheFrontCameraAndBack() throws Exception {
        activity.findViewById(ViewIds.ivChangeCam).performClick();
        CameraRenderer renderer = surfaceAvailable();
        assertEquals(1, renderer.cameraType);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        renderer.onSurfaceTextureDestroyed(null);
        renderer.renderThread.join(5_000);

        activity.findViewById(ViewIds.ivChangeCam).performClick();
        // The second click rebuilt the preview, so activity.renderer is a new renderer for type 0
        // whose surface was never made available.
        assertEquals(0, activity.renderer.cameraType);
    }

    @Test
    public void captureSavesAJpegIntoThePhotosFolder() {
        activity.findViewById(ViewIds.ivCapture).performClick();
        File[] saved = PhotoActivity.folder().listFiles();
        // Exactly one file is expected, which holds only if the folder had nothing in it before
        // this click.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(saved[0].length() > 0);
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
    }
}
