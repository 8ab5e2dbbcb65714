/*
 * Checks the launcher's grid and the stale-image guard in ImageLoadCallback. The first test
 * expects the title "Wallpapers", one cell per entry of Gallery197041_photo_index_files, and each
 * cell's pixels matching its thumbnail asset. The second test hands an image to a callback whose
 * path no longer matches the view's tag.
 */
package com.ElteTor.IndoDromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void gridShowsEveryThumbnail() throws Exception {
        Activity activity = GalleryScreen.launch();
        String[] thumbs = activity.getResources().getStringArray(R.array.Gallery197041_photo_index_files);
        RecyclerView grid = activity.findViewById(R.id.recycler);

        assertEquals("Wallpapers", activity.getTitle().toString());
        // getChildCount counts only laid-out children, so this holds only while every thumbnail
        // fits on the test screen.
        assertEquals(thumbs.length, grid.getChildCount());
        for (int i = 0; i < thumbs.length; i++) {
            // The file name is the assertion message, so a failure names the thumbnail that
            // differs.
            assertTrue(thumbs[i], GalleryScreen.awaitImage(GalleryScreen.cell(activity, i)).sameAs(GalleryScreen.assetBitmap(thumbs[i])));
        }
    }

    @Test
    public void lateImageSkipsRecycledCell() {
        ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
        cell.setTag("now/bound.jpg");
        // The view's tag now holds another path, so onImageLoaded must leave the drawable null and
        // the tag unchanged.
        new ImageLoadCallback(cell, "earlier/bound.jpg").onImageLoaded(new BitmapDrawable(cell.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        assertNull(cell.getDrawable());
        assertEquals("now/bound.jpg", cell.getTag());
    }
}
