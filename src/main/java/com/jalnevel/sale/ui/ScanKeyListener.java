package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Confirm saves and F3 opens the source bill list. keyPressed lets each fire once per press and is
 * cleared on release.
 */
class ScanKeyListener implements View.OnKeyListener {
    final ScanActivity activity;

    ScanKeyListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean flag = true;
        int action = event.getAction();
        // 23: 确认键，133: F3
        if (23 == keyCode) {
            // The press that acts is left unconsumed, while repeats and the release are consumed.
            if (action == 0) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    activity.saveOrDelete(false);
                    flag = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else if (133 == keyCode) {
            if (action == 0) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    activity.openSourceBillList();
                    flag = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else
            flag = false;
        return flag;
    }
}
