/*
 * Shows the gallery's photo assets as thumbnails in a RecyclerView, opens a detail activity when
 * one is tapped, and offers a long-press menu to set the photo as wallpaper or share it. onCreate
 * works out a square cell size from the display and builds PhotoAdapter, whose view holders report
 * taps to openPhotoContent and build the context menu that onContextItemSelected handles by group
 * id. The wallpaper route runs through a storage permission check, which may resume in
 * onRequestPermissionsResult, into setAsWallpaper. That method either streams the asset straight
 * into WallpaperManager or exports it with exportPhoto, uniqueFileUrl and copyAsset, then hands a
 * MediaStore URI to a "set as" chooser. pendingPosition carries the chosen index across the
 * permission request, and wallpaperPending lets WallpaperReceiver, registered in onCreate and
 * unregistered in onDestroy, toast only after a direct set.
 */
package com.ElteTor.IndoDromo;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery197041 extends AndromoActivity implements PhotoClickListener {

    /**
     * Define which context menu actions will be shown:
     * <code>shareEnabled</code> and <code>wallpaperEnabled</code> show context menu actions for sharing the photo and for setting the photo as wallpaper
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; it is static so that the static nested PhotoViewHolder
     * can read it when deciding whether to register a context menu.
     */
    private static boolean wallpaperEnabled = !AppFeatures.isRestricted();

    /**
     * Manages prompts
     */
    private static AndromoActivity.PromptHelper promptHelper = new AndromoActivity.PromptHelper();

    /**
     * -1 means no theme has been resolved yet; onCreate asks ThemeHelper only in that case.
     */
    int themeIndex = -1;

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private int lastIndex = -1;

    /**
     * Export a photo from the assets to the public pictures directory
     *
     * @param photoIndex Identifies which photo to export
     * @param isWallpaper Whether the exported file is named as a wallpaper
     * @return Uri pointing to exported photo file
     */
    private Uri exportPhoto(int photoIndex, boolean isWallpaper) {
        String exportedFileUrl = null;
        File newFile = null;
        Uri uri = null;

        // Base file name used when exporting for wallpaper, or when the asset has no usable last
        // path segment; the flag picks "wallpaper" or "image".
        String filenameFormat = isWallpaper ? "wallpaper" : "image";

        String photoPath = getPhotoPath(photoIndex);

        // sanity check
        if (photoPath != "" && (uri = Uri.parse(photoPath)) != null) {
            // get the photo name without the file path
            String photoName = uri.getLastPathSegment();

            // The extension is the part of the last segment from its final dot onward, so
            // "sunset.jpg" yields ".jpg".
            String extension = uri.getLastPathSegment();
            String formatStringExport;
            // Get the extension from the end of the name

            extension = extension.substring(extension.lastIndexOf("."));

            // set the name of the saved file
            if (isWallpaper) {
                if (photoName != null && !"".equals(photoName)) {
                    photoName = uri.getLastPathSegment();

                    extension = photoName.substring(photoName.lastIndexOf("."));

                    formatStringExport = filenameFormat;
                } else {
                    formatStringExport = filenameFormat;
                    extension = ".jpg";
                }
            } else {
                if (photoName != null && !"".equals(photoName)) {
                    formatStringExport = uri.getLastPathSegment();
                } else {
                    formatStringExport = filenameFormat;
                    extension = ".jpg";
                }
            }

            // save the photo
            // determine the path to save the file to
            File homeDir;
            // getExternalStoragePublicDirectory only exists from API 8, so older releases build
            // the external Pictures path by hand; both branches end in the same fixed subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                homeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Queen Wallpaper Pink");
            } else {
                homeDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Queen Wallpaper Pink");
            }
            // make sure the save path exists; create it if necessary
            if (!homeDir.exists()) {
                // mkdirs also creates any missing parent directories.
                homeDir.mkdirs();
            }

            String path = homeDir.getAbsolutePath();
            if (path != null) {
                exportedFileUrl = uniqueFileUrl(path, formatStringExport, extension);
            }

            if (exportedFileUrl != null) {
                uri = Uri.parse(exportedFileUrl);

                if (uri != null) {
                    newFile = new File(uri.getPath());
                }
            } else {
                // A null uri here tells the caller that no export location could be built.
                uri = null;
            }

            if (newFile != null) {
                try {
                    // The asset is copied first and the media scanner is told about it afterwards.
                    // The scan may not have finished when setAsWallpaper queries MediaStore, and
                    // that method inserts a row itself when the query finds nothing.
                    copyAsset(getResources().getAssets().openFd(photoPath), newFile);

                    // add it to the media scanner
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                } catch (IOException e) {
                    // An IOException from the copy is only logged; the uri computed above is still
                    // returned.
                    e.printStackTrace();
                }
            }
        }
        return uri;
    }

    /**
     * Will return a unique file URL of the form file://directory/fileName{i}{extension}, with a counter i preceding the extension if a file with the same name already exists
     *
     * @param directory Directory where file will be stored
     * @param fileName Desired file name
     * @param extension File extension
     * @return Unique file URL
     */
    private static String uniqueFileUrl(String directory, String fileName, String extension) {
        String exportedFilename = fileName + extension;
        File file = new File(directory, exportedFilename);

        // find an available file name
        int i = 0;
        // Only checks for existence; the chosen file is not created or reserved here, so copyAsset
        // creates it later.
        while (file.exists()) {
            i++;
            exportedFilename = fileName + i + extension;
            file = new File(directory, exportedFilename);
        }

        // create the url to pass back to the requesting app
        return "file://" + directory + File.separator + exportedFilename;
    }

    /**
     * Copy the contents of an assets file to a public location
     *
     * @param source AssetFileDescriptor describing file to be copied
     * @param destination File to which source should be copied
     * @throws IOException if reading, writing or closing fails
     */
    private static void copyAsset(AssetFileDescriptor source, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        // Copies in 8 KB chunks until read returns -1 at the end of the asset.
        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            // Copy from input to output
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so exportPhoto's catch still sees the
            // failure.
            throw e;
        } finally {
            // The input is closed before the output; closing the BufferedOutputStream flushes any
            // bytes still buffered into the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Determine the asset path to the specified photo file
     *
     * @param photoIndex Index of photo file to process
     * @return Asset path of the photo, or an empty string if there is none
     */
    private String getPhotoPath(int photoIndex) {
        // Reads R.array.Gallery197041_photo_files, while the adapter lists
        // R.array.Gallery197041_photo_index_files. Adapter positions are used as indexes into this
        // array, so the two arrays must list the photos in the same order.
        String[] files = getResources().getStringArray(R.array.Gallery197041_photo_files);
        String photoPath = "";

        if (files[photoIndex] != "") {
            // photo assets are stored in this gallery's asset directory
            photoPath = "Gallery197041/gallery_945666_811309_197041/" + files[photoIndex];
        }
        return photoPath;
    }

    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on failure or
     * on the next WALLPAPER_CHANGED broadcast.
     */
    private boolean wallpaperPending = false;

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shows the success toast only for a change this activity started directly, then
            // clears the flag. A wallpaper change made through the chooser, or by anything else,
            // shows no toast.
            if (wallpaperPending)
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }
    }

    /**
     * A single receiver instance is kept so that onDestroy can unregister the same object that
     * onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Set the user's wallpaper to the selected photo
     * On older systems without a chooser the WallpaperManager is used directly, otherwise the photo is exported and offered to a "set as" chooser
     *
     * @param photoIndex Photo index of the photo to set as wallpaper
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // Releases before Gingerbread that have no chooser get the wallpaper set directly from
            // the asset stream; all other cases take the export-and-chooser route.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserAvailable()) {
                String photoPath = getPhotoPath(photoIndex);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so the receiver toasts on the
                        // resulting broadcast, and lowered in the catch so a later unrelated
                        // change does not toast.
                        wallpaperPending = true;

                        InputStream inStream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(inStream);
                        inStream.close();
                        Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
                        Analytics.logEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(photoIndex);
                    if (photoPath != "") {
                        // export the photo to public storage
                        Uri fileUri = exportPhoto(photoIndex, wallpaperEnabled);

                        File file = new File(fileUri.getPath());
                        String path = file.getAbsolutePath();

                        // Find the entry in the gallery db
                        Uri imageUri = null;
                        ContentResolver contentResolver = getContentResolver();
                        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{path}, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int idIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                            int id = cursor.getInt(idIdx);
                            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            imageUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
                        } else {
                            // When the scanner has not indexed the file yet, a row holding only
                            // the DATA path is inserted, and its URI is used instead.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.ImageColumns.DATA, path);
                                imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        // The cursor is closed whichever branch produced imageUri.
                        if (cursor != null) {
                            cursor.close();
                        }

                        // If no row was found or inserted, the method ends without any message.
                        if (imageUri != null) {
                            // ACTION_ATTACH_DATA is the "set as" action; the "mimeType" extra
                            // repeats the type for target apps that read it from the extras.
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(imageUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            // FLAG_ACTIVITY_NEW_TASK lets the chooser start as its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            Analytics.logEvent("Photo", "Set picture as", photoPath);
                            Analytics.logEvent("Photo", "Set picture as");

                            try {
                                this.startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no app handles the chooser, the WallpaperFallback installer
                                // is shown if it can be; otherwise the asset is streamed into
                                // WallpaperManager, as in the older-release branch above.
                                if (WallpaperFallback.canShowInstaller()) {
                                    WallpaperFallback.showInstaller(this);
                                    return;
                                }
                                try {
                                    if (photoPath != "") {
                                        try {
                                            wallpaperPending = true;

                                            InputStream inStream = getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(inStream);
                                            inStream.close();
                                            Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
                                            Analytics.logEvent("Photo", "Set as wallpaper");
                                        } catch (IOException e2) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Start a new activity to view the selected photo
     *
     * @param photoIndex Photo index of the photo to view
     */
    @Override
    public final void openPhotoContent(int photoIndex) {
        try {
            // The content activity is looked up by name at runtime; if the class cannot be found,
            // the tap does nothing.
            Class contentClass = Class.forName("com.ElteTor.IndoDromo.Gallery197041_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing content activity in the back stack, and
            // "index_position" carries the adapter position of the tapped photo.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", photoIndex);
            Navigator.open(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery197041_activity_title);
    }

    @Override
    protected final boolean shouldShowPrompt() {
        return promptHelper.isPromptDue(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        // Loads the banner into contentAdLayout; onCreate also calls AdManager.loadBanner on the
        // same layout directly.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadBanner(this, adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position, set in onCreateContextMenu. The group id picks
        // the action: 1 sets the wallpaper, 3 shares, and 2 does nothing.
        boolean result = true;

        // determine which menu entry was selected
        int index = item.getItemId();

        // sanity check
        if (index != -1) {
            // An id of -1 is RecyclerView.NO_POSITION, which a holder reports once it is detached;
            // such items go to the superclass instead.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The action code and position are stored before the permission check, so
                        // that onRequestPermissionsResult, matching request code 2, can resume
                        // with the same photo after the system dialog.
                        permissionAction = 2;
                        pendingPosition = index;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When Android asks for a rationale, an explanation dialog is shown
                            // first. OK then requests the permission with permissionAction, which
                            // is 2, as the request code; Cancel does nothing.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // display dialog before requesting permission
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery197041.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionAction);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                            // Leaves without setting the wallpaper while the permission is being
                            // requested; a grant then continues in onRequestPermissionsResult.
                            // Only an already granted permission falls through to setAsWallpaper.
                            break;
                        }
                        // permission was already granted
                        setAsWallpaper(pendingPosition);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Sharing exports nothing. The stream URI points at FileAssetProvider with the
                    // asset path appended, and the MIME type is fixed to image/jpeg whatever the
                    // file's extension.
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            String photoPath;

                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            photoPath = getPhotoPath(index);
                            if (photoPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ElteTor.IndoDromo.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // An empty asset path leaves shareIntent null, so no chooser is
                                // started.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            break;
                        }
                    }
                    break;
                default:
                    // Groups this switch does not handle are passed to the superclass.
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Initialise activity and set up the photo index
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so WALLPAPER_CHANGED broadcasts are heard
        // for the whole life of the activity.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);

        if (themeIndex == -1) {
            // Retrieve the appropriate theme
            themeIndex = ThemeHelper.getThemeIndex(this);
        }
        initActivity();

        // set up the list view of available photos
        if ((recyclerView = findViewById(R.id.recycler)) != null) {
            // Uses the full display size, not the RecyclerView's size, to work out the cell width.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // start with a third of the smaller screen dimension as cell size
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // number of cells needed to fill the screen width, rounded up
            spanCount = display.getWidth() / columnWidth;
            // Rounds the column count up. On a 1920x1080 display the first width is min(640, 360)
            // = 360, and 1920 / 360 = 5 in integer division, which is less than 5.33, so the count
            // becomes 6.
            if (spanCount < display.getWidth() / (double) columnWidth) {
                spanCount++;
            }

            // Spreads the width evenly across the columns; in the example above 1920 / 6 gives
            // square cells of 320 px. On a 1080x1920 display the count is exactly 3, so cells stay
            // at 360 px.
            columnWidth = display.getWidth() / spanCount;

            // improve performance if you know that changes in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // layoutType 1, the default, gives a grid with spanCount columns; 0 or any other value
            // gives a vertical list.
            switch (layoutType) {
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }

                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }

                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // columnWidth becomes the thumbnail edge length in both layouts. The spacing
            // decoration is added only for the grid.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads the banner into contentAdLayout after the list is set up.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadBanner(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    int permissionAction;

    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Request code 2 resumes the wallpaper action for pendingPosition; a denial, or an
                // empty result array from a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }

            default: {
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both this field and spanCount are computed in onCreate from the display size before the
     * adapter is built.
     */
    private int columnWidth = 0;

    private int spanCount = 0;

    /** 0 = list layout, 1 = grid layout */
    private int layoutType = 1;

    /**
     * Reads the thumbnail file list once, at construction, so the item count is fixed at that
     * array's length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;

        String[] photoFiles;

        int photoFilesArrayId;
        Resources resources;

        private final LayoutInflater inflater;
        private int itemSize;
        private PhotoClickListener clickListener;

        /**
         * Static nested class, so it reads the outer class's static shareEnabled and
         * wallpaperEnabled flags rather than any activity instance.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;

                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) { // only register the context menu when it has entries
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Makes each thumbnail a square itemSize pixels wide and tall.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // Passes the current adapter position on unchanged, which is -1 if the holder
                    // has been detached from the adapter.
                    int position = getAdapterPosition();
                    clickListener.openPhotoContent(position);
                }
            }

            /**
             * Show a context menu with the following options if enabled:
             * Set this as wallpaper
             * Share this photo
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id. Group ids 1 and 3 match the cases in
                // onContextItemSelected.
                int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int itemSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFilesArrayId = R.array.Gallery197041_photo_index_files;
            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            if (photoHolder != null && photoHolder.thumbnail != null) {
                // Thumbnails load from the same asset folder that getPhotoPath uses, but their
                // names come from the index file array.
                String photoFile = "Gallery197041/gallery_945666_811309_197041/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(photoHolder.thumbnail, photoFile);
                // The tag records the path this view is waiting for. When the loader returns a
                // cached drawable at once, the drawable is shown and the tag is cleared; otherwise
                // the callback receives the image later.
                photoHolder.thumbnail.setTag(photoFile);
                BitmapDrawable bmp = imageLoader.load(photoFile, callback);
                if (bmp != null) {
                    // Display the returned cached image
                    photoHolder.thumbnail.setImageDrawable(bmp);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every item inflates index_grid_entry, whichever layout manager is in use, and gets
            // the shared item size and click listener.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, itemSize, clickListener);
        }
    }
}
