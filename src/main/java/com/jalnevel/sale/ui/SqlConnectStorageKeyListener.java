/*
 * Key handling for the branch number field on the SQL connection screen: confirm saves through
 * saveSettings(false), the right arrow appends "_", e.g. "01" becomes "01_", and F3 calls
 * onGetStorage. The checking flag lives on the activity and is shared with the database name
 * listener; it makes a held key act once.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class SqlConnectStorageKeyListener implements View.OnKeyListener {
    final SQLConnectActivity activity;

    SqlConnectStorageKeyListener(SQLConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        // 23: 确认键，22: 右方向键，133: F3
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.checking) {
                    activity.checking = true;
                    activity.saveSettings(false);
                    consume = false;
                }
            } else {
                activity.checking = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
            activity.branchNoEdit.setText(activity.branchNoEdit.getText().toString() + "_");
            activity.branchNoEdit.setSelection(activity.branchNoEdit.getText().length());
        } else if (KeyEvent.KEYCODE_F3 == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.checking) {
                    activity.checking = true;
                    // F3 passes null to onGetStorage and leaves consume true, so the key is
                    // consumed.
                    activity.onGetStorage(null);
                }
            } else {
                activity.checking = false;
            }
        } else {
            consume = false;
        }
        return consume;
    }
}
