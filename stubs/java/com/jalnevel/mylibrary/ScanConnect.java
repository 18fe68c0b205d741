// Stand-in for the handheld's scan engine (a device): key presses reach no scan head here.
package com.jalnevel.mylibrary;

/**
 * Receives every key press of the screens; the device would start a scan on its trigger keys.
 * The stand-in has no scan head, so it does nothing.
 */
public class ScanConnect {

    public static void receive(int keyCode) {
    }
}
