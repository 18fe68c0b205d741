/*
 * Handles hardware keys on a scan screen field: the confirm key saves the line and F3 opens the
 * source bill list. Both keys use the activity's keyPressed flag, so a held key acts once until it
 * is released.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class ScanKeyListener implements View.OnKeyListener {
    final ScanActivity activity;

    ScanKeyListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        // 23: 确认键，133: F3
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    activity.saveOrDelete(false);
                    // Returning false after the action lets the view also see the first press;
                    // repeated key-downs while the key is held return true and are swallowed.
                    consume = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else if (KeyEvent.KEYCODE_F3 == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    activity.openSourceBillList();
                    consume = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else
            consume = false;
        return consume;
    }
}
