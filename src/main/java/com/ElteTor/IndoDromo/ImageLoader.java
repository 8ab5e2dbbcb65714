package com.ElteTor.IndoDromo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread and keeps them in a memory cache.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Resources resources;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(32);

    private ImageLoader(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    /**
     * @param context Any context of this app
     * @return The app's one loader
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Return the cached image at once, or decode it in the background and hand it to the callback
     * on the main thread.
     *
     * @param assetPath Asset path of the image
     * @param callback Receives the image once it is decoded
     * @return The cached image, or null if it is being loaded
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable decoded = null;
                try {
                    InputStream in = resources.getAssets().open(assetPath);
                    try {
                        decoded = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final BitmapDrawable result = decoded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            cache.put(assetPath, result);
                        }
                        callback.onImageLoaded(result);
                    }
                });
            }
        });
        return null;
    }
}
