/*
 * Checks sharing through FileAssetProvider. Choosing context menu group 3 on cell 2 must start a
 * chooser around an ACTION_SEND intent of type image/jpeg. Its stream uri must resolve, through
 * the provider, to the bytes of photo3.jpg. The second test expects FileNotFoundException both for
 * a missing asset and for any attempt to write.
 */
package com.ElteTor.IndoDromo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The authority is the provider's class name. The path appended after the slash becomes the
     * asset path.
     */
    private static final String PROVIDER = "content://com.ElteTor.IndoDromo.provider.FileAssetProvider/";

    @Test
    public void sharedUriServesTheAsset() throws Exception {
        Activity activity = GalleryScreen.launch();
        // Position 2 holds photo3.jpg, and group 3 is the share entry.
        GalleryScreen.choose(activity, 2, 3);

        Intent send = GalleryScreen.startedChooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = activity.getContentResolver();
        // Resolved through the provider's getType, which guesses the type from the ".jpg"
        // extension.
        assertEquals("image/jpeg", resolver.getType(stream));
        // Equal bytes show the provider streams the asset unchanged.
        assertArrayEquals(GalleryScreen.assetBytes("photo3.jpg"), GalleryScreen.readAll(resolver.openInputStream(stream)));
    }

    @Test
    public void missingAssetAndWritingAreRefused() throws Exception {
        Activity activity = GalleryScreen.launch();
        ContentResolver resolver = activity.getContentResolver();
        try {
            // openFd's IOException for the absent asset has to surface as FileNotFoundException.
            resolver.openInputStream(Uri.parse(PROVIDER + GalleryScreen.ASSET_DIR + "missing.jpg"));
            fail("missing asset opened");
        } catch (FileNotFoundException expected) {
        }
        try {
            // openOutputStream asks for mode "w", which the provider's mode check refuses.
            resolver.openOutputStream(Uri.parse(PROVIDER + GalleryScreen.ASSET_DIR + "photo1.jpg"));
            fail("asset opened for writing");
        } catch (FileNotFoundException expected) {
        }
    }
}
