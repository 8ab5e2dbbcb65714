package com.ElteTor.IndoDromo;

import android.app.Activity;

/**
 * Decides how a wallpaper is set when the "set as" chooser can't be used.
 */
public final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /**
     * @return Whether the system offers the "set as" chooser; every system from minSdkVersion 14
     *         does
     */
    public static boolean isChooserAvailable() {
        return true;
    }

    /**
     * @return Whether an installer for a wallpaper app can be offered; this build bundles none,
     *         so the wallpaper is set directly instead
     */
    public static boolean canShowInstaller() {
        return false;
    }

    /**
     * Offer the installer; never reached while canShowInstaller() is false.
     *
     * @param activity Activity to show it from
     */
    public static void showInstaller(Activity activity) {
    }
}
