package com.ElteTor.IndoDromo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Drives the app as a user and its host would: starts the launcher activity, waits for images
 * and picks context menu entries.
 */
final class GalleryScreen {
    static final String ASSET_DIR = "Gallery197041/gallery_945666_811309_197041/";

    private GalleryScreen() {
    }

    /** Starts the activity that the manifest names as launcher and waits for its thumbnails. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            awaitImage((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
        }
        return activity;
    }

    /** The cell at an adapter position. */
    static ImageView cell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /** Runs the main looper until the view shows an image, for at most five seconds. */
    static Bitmap awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Long-presses the cell and picks the context menu entry of the given group. */
    static void choose(Activity activity, int position, int groupId) {
        ((View) cell(activity, position).getParent()).performLongClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getGroupId() == groupId) {
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The intent wrapped by the chooser that the activity started last, or null. */
    static Intent startedChooserTarget(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] assetBytes(String name) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(ASSET_DIR + name));
    }

    static Bitmap assetBitmap(String name) throws IOException {
        byte[] bytes = assetBytes(name);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
