/*
 * Key handling for the password field on the second connection screen. Confirm calls
 * saveAndFinish(false) once per press, guarded by the activity's saved flag, and each right-arrow
 * key-down appends "." to the password.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class Sql2DotFieldKeyListener implements View.OnKeyListener {
    final SQLConnectActivity2 activity;

    Sql2DotFieldKeyListener(SQLConnectActivity2 activity) {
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
                activity.saved = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
            activity.passwordEdit.setText(activity.passwordEdit.getText().toString() + ".");
            // Moves the cursor past the appended dot, so the next typed character lands after it.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
        } else {
            // Every other key lands here, and so does the right arrow's key-up; both pass through
            // unconsumed.
            consume = false;
        }
        return consume;
    }
}
