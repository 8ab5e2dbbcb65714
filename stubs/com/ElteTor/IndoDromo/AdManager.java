/*
 * Stand-in for the ad service, which can't be had here: no ad is loaded and the banner layout
 * stays empty.
 */
package com.ElteTor.IndoDromo;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Loads ad banners; this stand-in shows none.
 */
public final class AdManager {

    private AdManager() {
    }

    /**
     * @param activity Activity that shows the banner
     * @param adLayout Layout that would hold the banner; left empty
     */
    public static void loadBanner(Activity activity, LinearLayout adLayout) {
    }
}
