package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Password field handler. Confirm submits once per press through saved, and right arrow appends a
 * dot with the cursor at the end.
 */
class Sql2DotFieldKeyListener implements View.OnKeyListener {
    final SQLConnectActivity2 activity;

    Sql2DotFieldKeyListener(SQLConnectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean flag = true;
        int action = event.getAction();
        // 23: 确认键，22: 右方向键
        if (23 == keyCode) {
            // Repeated ACTION_DOWN events are consumed without submitting until the release resets
            // saved.
            if (action == 0) {
                if (!activity.saved) {
                    activity.saved = true;
                    activity.saveAndFinish(false);
                    flag = false;
                }
            } else {
                activity.saved = false;
            }
        } else if (22 == keyCode && action == 0) {
            activity.passwordEdit.setText(activity.passwordEdit.getText().toString() + ".");
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
        } else {
            flag = false;
        }
        return flag;
    }
}
