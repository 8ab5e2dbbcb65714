/*
 * Checks "set as wallpaper" from context menu group 1 under the storage permission rules. With
 * WRITE_EXTERNAL_STORAGE granted, the photo is copied to a folder under public Pictures,
 * registered in MediaStore and offered to a chooser as ACTION_ATTACH_DATA. Without the permission,
 * the screen requests it with code 2, or first shows a rationale dialog when the system asks for
 * one. When nothing resolves the chooser, the wallpaper is set through WallpaperManager and a
 * toast follows the change broadcast.
 */
package com.ElteTor.IndoDromo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int WALLPAPER_GROUP = 1;

    private static File exported(String name) {
        // Exports land in this folder, named wallpaper.jpg first and wallpaper1.jpg when that name
        // is taken.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Queen Wallpaper Pink/" + name);
    }

    private static void grant() {
        // Granting through the application's shadow makes the permission check pass, so the screen
        // skips the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }

    /** Asserts that the activity offered the exported file to the "set as" chooser. */
    private static void assertSetAsOffered(Activity activity, File file, String photo) throws Exception {
        // startedChooserTarget unwraps EXTRA_INTENT from the last activity the screen started.
        Intent setAs = GalleryScreen.startedChooserTarget(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The data must be a MediaStore images uri obtained by inserting the exported file, not a
        // file path.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Equal bytes show the export is a plain copy of the asset.
        assertArrayEquals(GalleryScreen.assetBytes(photo), GalleryScreen.readAll(new FileInputStream(file)));
    }

    @Test
    public void grantedExportsAndOffersSetAs() throws Exception {
        grant();
        Activity activity = GalleryScreen.launch();
        GalleryScreen.choose(activity, 0, WALLPAPER_GROUP);

        assertSetAsOffered(activity, exported("wallpaper.jpg"), "photo1.jpg");
        // This is the first insert the shadow resolver recorded. Its DATA column must name the
        // exported file.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(exported("wallpaper.jpg").getAbsolutePath(), row.getAsString(MediaStore.Images.ImageColumns.DATA));
    }

    @Test
    public void nextExportTakesNextFreeName() throws Exception {
        grant();
        // An empty wallpaper.jpg takes the first name, so the export must move on to
        // wallpaper1.jpg.
        exported("wallpaper.jpg").getParentFile().mkdirs();
        new FileOutputStream(exported("wallpaper.jpg")).close();
        Activity activity = GalleryScreen.launch();
        GalleryScreen.choose(activity, 1, WALLPAPER_GROUP);

        assertSetAsOffered(activity, exported("wallpaper1.jpg"), "photo2.jpg");
        // The existing file must not be overwritten and keeps length 0.
        assertEquals(0, exported("wallpaper.jpg").length());
    }

    @Test
    public void requestThenGrantSetsThePressedPhoto() throws Exception {
        Activity activity = GalleryScreen.launch();
        // No permission was granted, so choosing the entry must request it instead of exporting.
        GalleryScreen.choose(activity, 2, WALLPAPER_GROUP);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result handler recognises this request by code 2.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        // Clearing earlier starts means the null check below sees only starts caused by the
        // results.
        shadowOf(activity).clearNextStartedActivities();
        // A denial must not export or start anything.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, as sent when a request is cancelled, must be ignored as well.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant must finish the pending action with the photo pressed earlier, position 2 being
        // photo3.jpg. So the screen has to keep that position across the request.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(activity, exported("wallpaper.jpg"), "photo3.jpg");
    }

    @Test
    public void rationaleDialogCancelsOrRequests() throws Exception {
        // With the rationale flag set, choosing the entry shows an explanation dialog before any
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Activity activity = GalleryScreen.launch();

        GalleryScreen.choose(activity, 0, WALLPAPER_GROUP);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button must close the dialog without requesting the permission.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        GalleryScreen.choose(activity, 0, WALLPAPER_GROUP);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button leads to the same request, with code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserSetsWallpaperDirectlyAndToastsOnce() throws Exception {
        grant();
        Activity activity = GalleryScreen.launch();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The chooser start therefore fails and the screen takes the direct
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GalleryScreen.choose(activity, 1, WALLPAPER_GROUP);

        // The system wallpaper must carry the pixels of photo2.jpg, the photo at position 1.
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(GalleryScreen.assetBitmap("photo2.jpg")));
        // No toast may appear until the wallpaper-changed broadcast arrives.
        assertEquals(0, ShadowToast.shownToastCount());
        // Two broadcasts are sent, and the toast count below must stay at one.
        for (int i = 0; i < 2; i++) {
            activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
