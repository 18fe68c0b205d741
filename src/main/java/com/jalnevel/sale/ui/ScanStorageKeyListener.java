/*
 * Key handling for the storage field on the scan screen: confirm saves the line, and F3 opens the
 * storage list for a result under request code 2001. keyPressed, shared with the other scan key
 * listeners, is set on the first key-down and cleared on any other action, so auto-repeat triggers
 * nothing.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class ScanStorageKeyListener implements View.OnKeyListener {
    final ScanActivity activity;

    ScanStorageKeyListener(ScanActivity activity) {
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
                    consume = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else if (KeyEvent.KEYCODE_F3 == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    Bundle bundle = new Bundle();
                    // isFirst false and request code 2001 set this launch apart from the
                    // connection screen's, which sends true, a branch list and 2002.
                    bundle.putBoolean("isFirst", false);  //是否是第一次配码
                    activity.startActivityForResultAnim(StorageListActivity.class, bundle, 2001);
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
