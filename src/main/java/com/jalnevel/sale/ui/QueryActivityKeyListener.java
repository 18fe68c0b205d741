/*
 * Reloads QueryActivity's list with loadList on centre key-down, once per press. busy is set on
 * down and cleared on any other action, so repeated downs return true and are swallowed. Other
 * keys return false.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class QueryActivityKeyListener implements View.OnKeyListener {
    final QueryActivity activity;

    QueryActivityKeyListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.busy) {
                    activity.busy = true;
                    activity.loadList();
                    consume = false;
                }
            } else {
                activity.busy = false;
            }
        } else {
            consume = false;
        }
        return consume;
    }
}
