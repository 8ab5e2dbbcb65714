/*
 * Stand-in for the analytics service, which can't be had here: events go to android.util.Log.
 */
package com.ElteTor.IndoDromo;

import android.util.Log;

/**
 * Records user events.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /**
     * @param category Event category
     * @param action Event action
     */
    public static void logEvent(String category, String action) {
        Log.i(TAG, category + ": " + action);
    }

    /**
     * @param category Event category
     * @param action Event action
     * @param label Event label
     */
    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + ": " + action + " (" + label + ")");
    }
}
