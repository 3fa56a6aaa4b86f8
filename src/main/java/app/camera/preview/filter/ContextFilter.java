/*
 * Supplies FilterRawIds.original as the fragment shader, and ImageFilter does all the compiling,
 * linking and drawing.
 */
package app.camera.preview.filter;

import android.content.Context;

import app.camera.preview.FilterRawIds;

/**
 * Shows the camera picture as it is.
 */
public class ContextFilter extends ImageFilter {
    public ContextFilter(Context context) {
        super(context, FilterRawIds.original);
    }
}
