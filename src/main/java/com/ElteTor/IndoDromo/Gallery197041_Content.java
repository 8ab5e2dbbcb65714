/*
 * Shows one gallery photo full-size. onCreate first runs the base initActivity, which sets the
 * photo_content layout and the title and loads no ads. It then takes the "index_position" extra,
 * finds that entry in the Gallery197041_photo_files array, and asks the shared ImageLoader for the
 * file. The view's tag holds the path while the load is pending, so ImageLoadCallback only places
 * the image if the view still wants that path.
 */
package com.ElteTor.IndoDromo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of Gallery197041 full-size; the intent extra "index_position" names it.
 */
public class Gallery197041_Content extends AndromoActivity {

    /**
     * Initialise activity and load the photo
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();

        // A missing extra falls back to 0, the first photo. An index past the array's end throws
        // ArrayIndexOutOfBoundsException. For example, index 1 picks the second entry.
        int photoIndex = getIntent().getIntExtra("index_position", 0);
        String photoPath = "Gallery197041/gallery_945666_811309_197041/"
                + getResources().getStringArray(R.array.Gallery197041_photo_files)[photoIndex];

        ImageView photo = findViewById(R.id.photo);
        // The tag has to be set before load is called, because the callback compares its path with
        // this tag.
        photo.setTag(photoPath);
        // load returns non-null only on a cache hit. Otherwise it returns null and the decoded
        // image arrives later through the callback on the main thread.
        BitmapDrawable bmp = ImageLoader.getInstance(this).load(photoPath, new ImageLoadCallback(photo, photoPath));
        if (bmp != null) {
            // Display the returned cached image
            photo.setImageDrawable(bmp);
            // On a cache hit no background load is queued, so clearing the tag marks the view as
            // no longer waiting.
            photo.setTag(null);
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityName() {
        return "Photo Content";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery197041_activity_title);
    }

    @Override
    protected final boolean shouldShowPrompt() {
        return false;
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }
}
