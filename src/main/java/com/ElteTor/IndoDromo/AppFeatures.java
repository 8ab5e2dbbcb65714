package com.ElteTor.IndoDromo;

/**
 * Build-wide feature switches.
 */
public final class AppFeatures {

    private AppFeatures() {
    }

    /**
     * @return Whether this build withholds the restricted actions, such as set as wallpaper;
     *         this build withholds none
     */
    public static boolean isRestricted() {
        return false;
    }
}
