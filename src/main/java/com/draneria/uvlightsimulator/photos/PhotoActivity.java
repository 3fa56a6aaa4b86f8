/*
 * Builds a gallery when the screen is created. It lists the photos folder, sorts the files by
 * path, decodes each one and adds an ImageView for every file that decodes. The camera screen
 * saves into the same folder through folder(), so both sides agree on the path.
 */
package com.draneria.uvlightsimulator.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.draneria.uvlightsimulator.R;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the pictures saved in the photos folder, oldest name first.
 */
public class PhotoActivity extends AppCompatActivity {

    /** The folder the camera saves into and MainActivity.onResume looks at. */
    public static File folder() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/ExampleUVLightSimulator/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        LinearLayout photoList = findViewById(R.id.photoList);
        File[] files = folder().listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            // Files that do not decode as images give null and are skipped.
            Bitmap picture = BitmapFactory.decodeFile(file.getPath());
            if (picture != null) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(picture);
                photoList.addView(image);
            }
        }
    }
}
