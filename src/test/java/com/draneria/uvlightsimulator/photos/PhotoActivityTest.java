/*
 * Checks the photo screen's list against JPEG files written straight into PhotoActivity.folder()
 * before the activity is set up, and that the list opens empty when that folder does not exist.
 */
package com.draneria.uvlightsimulator.photos;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draneria.uvlightsimulator.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    private static LinearLayout photos() {
        return Robolectric.setupActivity(PhotoActivity.class).findViewById(R.id.photoList);
    }

    @Test
    public void showsEachSavedPicture() throws Exception {
        PhotoActivity.folder().mkdirs();
        // Two images, 30 and 40 pixels wide, are saved as UV_30.jpg and UV_40.jpg; their widths
        // tell the shown bitmaps apart.
        for (int width : new int[]{30, 40}) {
            try (FileOutputStream out = new FileOutputStream(new File(PhotoActivity.folder(), "UV_" + width + ".jpg"))) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        LinearLayout list = photos();
        assertEquals(2, list.getChildCount());
        // Child i must hold the picture 30 + 10 * i pixels wide, so UV_30 comes first and UV_40
        // second.
        for (int i = 0; i < 2; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) list.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(30 + 10 * i, shown.getWidth());
        }
    }

    @Test
    public void opensEmptyWithNoFolder() {
        assertFalse(PhotoActivity.folder().exists());
        assertEquals(0, photos().getChildCount());
    }
}
