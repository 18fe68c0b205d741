package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handler for the branch number field. Confirm submits, right arrow appends an underscore and
 * F3 starts the storage lookup.
 */
class SqlConnectStorageKeyListener implements View.OnKeyListener {
    final SQLConnectActivity activity;

    SqlConnectStorageKeyListener(SQLConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean flag = true;
        int action = event.getAction();
        // 23: 确认键，22: 右方向键，133: F3
        if (23 == keyCode) {
            // Only the first ACTION_DOWN acts. Repeats are swallowed until a release clears
            // checking.
            if (action == 0) {
                if (!activity.checking) {
                    activity.checking = true;
                    activity.saveSettings(false);
                    flag = false;
                }
            } else {
                activity.checking = false;
            }
        } else if (22 == keyCode && action == 0) {
            activity.branchNoEdit.setText(activity.branchNoEdit.getText().toString() + "_");
            // Moves the cursor after the appended underscore so typing continues at the end.
            activity.branchNoEdit.setSelection(activity.branchNoEdit.getText().length());
        } else if (133 == keyCode) {
            if (action == 0) {
                if (!activity.checking) {
                    activity.checking = true;
                    activity.onGetStorage(null);
                }
            } else {
                activity.checking = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
