/*
 * Runs input validation when the D-pad center key is pressed on a connection settings field.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class ConnectKeyListener implements View.OnKeyListener {
    final SQLConnectActivity activity;

    ConnectKeyListener(SQLConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The checking flag lets one press validate only once. The first ACTION_DOWN validates and
        // passes the event on; repeated downs from a held key are consumed; any other action
        // clears the flag.
        boolean consume = true;
        int action = event.getAction();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {//只处理一次
                if (!activity.checking) {
                    activity.checking = true;
                    activity.validateInput(false);
                    consume = false;
                }
            } else {
                activity.checking = false;
            }
        } else {
            // Other keys are never consumed.
            consume = false;
        }
        return consume;
    }
}
