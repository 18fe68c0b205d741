/*
 * Reloads the bill list when the D-pad center key is pressed in the search field.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final QueryBillActivity activity;

    EnterKeyListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // busy makes one physical press trigger one reload. The first ACTION_DOWN reloads and
        // passes the event on, repeated downs from a held key are consumed, and the up event
        // clears busy.
        boolean consume = true;
        int action = event.getAction();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {//只处理一次
                if (!activity.busy) {
                    activity.busy = true;
                    activity.reloadList();

                    consume = false;
                }
            } else {
                activity.busy = false;
            }
        } else {
            // Other keys are passed on unconsumed.
            consume = false;
        }
        return consume;
    }
}
