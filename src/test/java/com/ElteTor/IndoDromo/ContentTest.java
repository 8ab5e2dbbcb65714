/*
 * Checks the path from tapping a grid cell to the full-size screen. The tap must start
 * Gallery197041_Content with "index_position" equal to the tapped position. That screen, built
 * from the same intent, must then show the matching asset.
 */
package com.ElteTor.IndoDromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

    @Test
    public void tapOpensThePhotoFullSize() throws Exception {
        Activity gallery = GalleryScreen.launch();
        ((View) GalleryScreen.cell(gallery, 1).getParent()).performClick();

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery197041_Content.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the test rather than pass as index 0.
        assertEquals(1, opened.getIntExtra("index_position", -1));

        Activity content = Robolectric.buildActivity(Gallery197041_Content.class, opened).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        // awaitImage runs the main looper until the background decode is posted back. Position 1
        // must show photo2.jpg, and sameAs compares pixels.
        assertTrue(GalleryScreen.awaitImage(photo).sameAs(GalleryScreen.assetBitmap("photo2.jpg")));
    }
}
