/*
 * Key handling for numberEdit on the second connection screen: confirm calls saveAndFinish(false)
 * once per press, and the right arrow appends an underscore, e.g. "01" becomes "01_". The
 * activity's saved flag, set on key-down and cleared on key-up, stops a held key from saving
 * repeatedly.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class Sql2FieldKeyListener implements View.OnKeyListener {
    final SQLConnectActivity2 activity;

    Sql2FieldKeyListener(SQLConnectActivity2 activity) {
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
                    // Returning false lets the first press also reach the field.
                    consume = false;
                }
            } else {
                activity.saved = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
            activity.numberEdit.setText(activity.numberEdit.getText().toString() + "_");
            activity.numberEdit.setSelection(activity.numberEdit.getText().length());
        } else {
            consume = false;
        }
        return consume;
    }
}
