package com.ElteTor.IndoDromo;

import android.content.Context;

/**
 * Picks the theme of a screen.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * @param context The screen asking
     * @return Index of its theme; the app has one theme, index 0
     */
    public static int getThemeIndex(Context context) {
        return 0;
    }
}
