/*
 * Key handling for the IP field on the second connection screen. Confirm triggers
 * saveAndFinish(false) once per press through the saved flag, and the right arrow appends "." to
 * the field, e.g. "10" becomes "10.".
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class Sql2DotKeyListener implements View.OnKeyListener {
    final SQLConnectActivity2 activity;

    Sql2DotKeyListener(SQLConnectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        // 23: 确认键，22: 右方向键
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.saved) {
                    activity.saved = true;
                    activity.saveAndFinish(false);
                    consume = false;
                }
            } else {
                // Any non-down action, normally key-up, clears saved so that the next confirm
                // press can save again.
                activity.saved = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
            activity.ipEdit.setText(activity.ipEdit.getText().toString() + ".");
            activity.ipEdit.setSelection(activity.ipEdit.getText().length());
        } else {
            consume = false;
        }
        return consume;
    }
}
