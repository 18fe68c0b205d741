/*
 * Caches the display's width, height and density in statics, read from the activity passed to
 * init.
 */
package com.jalnevel.sale.app;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float screenDensity = 0;

    public static void init(Activity activity) {
        // A zero in any field means the metrics have not been read yet, so later calls skip the
        // lookup.
        if (screenDensity == 0 || screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenDensity = metrics.density;
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
    }

}
