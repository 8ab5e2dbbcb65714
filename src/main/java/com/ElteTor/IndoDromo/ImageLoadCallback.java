package com.ElteTor.IndoDromo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has been bound to another path meanwhile.
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String path;

    /**
     * @param view View that asked for the image
     * @param path Asset path of the image; the view's tag holds it while the load is pending
     */
    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    /**
     * Called on the main thread with the loaded image.
     *
     * @param drawable The image, or null if it could not be loaded
     */
    public void onImageLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
