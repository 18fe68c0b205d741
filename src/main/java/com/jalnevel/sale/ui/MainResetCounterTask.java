/*
 * Runs on the Timer's thread and sets MainActivity's backPressCount to 0, so the next press counts
 * as a first press again.
 */
package com.jalnevel.sale.ui;

import java.util.TimerTask;

/**
 * Ends the double-press window of the Back key by resetting the press count.
 */
class MainResetCounterTask extends TimerTask {

    final MainActivity activity;

    MainResetCounterTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
