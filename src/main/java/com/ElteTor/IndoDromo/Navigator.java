package com.ElteTor.IndoDromo;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {

    private Navigator() {
    }

    /**
     * @param context Context to start from
     * @param intent Intent of the screen to open
     */
    public static void open(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
