/*
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its method signatures, and android-all 15 lacks it, so any use of WallpaperManager on SDK 35
 * fails with NoClassDefFoundError. This empty class only lets the shadow load; the shadow's
 * methods that take it run on SDK 36 alone.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
