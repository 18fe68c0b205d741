// Stand-in for the handheld's scan engine (a device): there is no scan head to set up.
package com.jalnevel.mylibrary;

import android.content.Context;

/**
 * Sets up the device's scan head when the application starts; the stand-in has nothing to set up.
 */
public class ScanPrint7s {

    public static void init(Context context) {
    }
}
