/*
 * Lifecycle callbacks that a screen part implements; the five methods mirror the host's start,
 * resume, pause, stop and destroy.
 */
package com.jalnevel.sale.app.lifecycle;

/**
 * A part of a screen that follows the screen's lifecycle; ComponentManager forwards each callback
 * of its host to the method of the same name.
 */
public interface Component {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
