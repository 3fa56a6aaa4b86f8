/*
 * Hosts the filtered camera preview. Each call to showPreview discards the previous TextureView
 * and builds a new CameraRenderer for the current cameraType; the renderer listens for the view's
 * surface. The switch button flips cameraType and rebuilds the preview. The capture button reads
 * back what the TextureView currently shows and writes it as a JPEG under PhotoActivity.folder().
 */
package cn.nekocode.camerafilter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.preview.CameraRenderer;
import app.camera.preview.FilterLayoutIds;
import app.camera.preview.ViewIds;

import com.draneria.uvlightsimulator.photos.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The UV camera: the camera preview drawn through CameraRenderer, a switch between the back and
 * front camera, and a capture button that saves the shown picture into the photos folder.
 */
public class MainActivityCamera extends AppCompatActivity {
    /** 0 is the back camera, 1 the front one, as CameraRenderer reads it. */
    public int cameraType = 0;
    public CameraRenderer renderer;
    public TextureView textureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FilterLayoutIds.filter);
        findViewById(ViewIds.ivChangeCam).setOnClickListener(v -> {
            // Toggles between the two values: 1 - 0 = 1 and 1 - 1 = 0.
            cameraType = 1 - cameraType;
            showPreview();
        });
        findViewById(ViewIds.ivCapture).setOnClickListener(v -> capture());
        showPreview();
    }

    /** Puts a new TextureView, drawn by a new renderer for cameraType, in the preview area. */
    public void showPreview() {
        ViewGroup preview = findViewById(ViewIds.rlCameraPreview);
        // Only one preview view is kept, so the old one is dropped before the new renderer's view
        // is added.
        preview.removeAllViews();
        renderer = new CameraRenderer(this, cameraType, this);
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(renderer);
        preview.addView(textureView);
    }

    /** Saves the preview's current picture as a JPEG in the photos folder. */
    public void capture() {
        // Math.max(1, ...) keeps the bitmap size valid while the view still reports 0 by 0;
        // getBitmap fills the bitmap passed to it.
        Bitmap picture = textureView.getBitmap(Bitmap.createBitmap(
                Math.max(1, textureView.getWidth()), Math.max(1, textureView.getHeight()), Bitmap.Config.ARGB_8888));
        File folder = PhotoActivity.folder();
        // The millisecond timestamp makes each name distinct, and while timestamps keep the same
        // number of digits, name order is capture order.
        File file = new File(folder, "UV_" + System.currentTimeMillis() + ".jpg");
        // If the folder cannot be made, opening the stream below fails and the IOException branch
        // reports it.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 on the 0 to 100 scale.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
