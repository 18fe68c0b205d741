/*
 * Key handling for the database name field on the SQL connection screen: confirm saves via
 * saveSettings(false), the right arrow appends "_", and F3 calls onGetDB to fetch database names.
 * The checking flag, set on key-down and cleared on any other action, lets a held key act only
 * once.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class SqlConnectKeyListener implements View.OnKeyListener {
    final SQLConnectActivity activity;

    SqlConnectKeyListener(SQLConnectActivity activity) {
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
                    // Only confirm returns false on its first press; F3 below keeps consume true
                    // and swallows the key.
                    consume = false;
                }
            } else {
                activity.checking = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
            activity.dbNameEdit.setText(activity.dbNameEdit.getText().toString() + "_");
            activity.dbNameEdit.setSelection(activity.dbNameEdit.getText().length());
        } else if (KeyEvent.KEYCODE_F3 == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.checking) {
                    activity.checking = true;
                    activity.onGetDB(null);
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
