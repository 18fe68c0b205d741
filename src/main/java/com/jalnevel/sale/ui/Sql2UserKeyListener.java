/*
 * Key listener for SQLConnectActivity2 that turns one confirm-key press into one
 * saveAndFinish(false) call, with the activity's saved flag as the latch.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Confirm-only handler sharing the saved latch. The press that submits is not consumed, and every
 * other key is left to the view.
 */
class Sql2UserKeyListener implements View.OnKeyListener {
    final SQLConnectActivity2 activity;

    Sql2UserKeyListener(SQLConnectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        // 23: 确认键
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                // A held key sends repeated ACTION_DOWN events. Only the first, while saved is
                // false, saves; the later ones are consumed until the key is released.
                if (!activity.saved) {
                    activity.saved = true;
                    activity.saveAndFinish(false);
                    consume = false;
                }
            } else {
                // Any other action on the confirm key, such as the key-up, clears the latch so the
                // next press can save again, and that event is consumed.
                activity.saved = false;
            }
        } else {
            consume = false;
        }
        return consume;
    }
}
