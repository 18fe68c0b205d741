/*
 * Key handling for the supplier or customer field on the scan screen: confirm saves the line, and
 * F3 opens the supplier/customer list under request code 2002. The shared keyPressed flag makes a
 * held key fire once, and returning false on the first press passes it on to the view.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class ScanSupplyKeyListener implements View.OnKeyListener {
    final ScanActivity activity;

    ScanSupplyKeyListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        // 23: 确认键，133: F3
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    activity.saveOrDelete(false);
                    consume = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else if (KeyEvent.KEYCODE_F3 == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.keyPressed) {
                    activity.keyPressed = true;
                    Bundle bundle = new Bundle();
                    // opType is the spinner position; positions 0 and 10 ask for type "S" and
                    // every other position asks for "C", e.g. position 3 gives "C".
                    if (activity.opType == 0 || activity.opType == 10) {
                        bundle.putString("type", "S");
                    } else {
                        bundle.putString("type", "C");

                    }
                    activity.startActivityForResultAnim(SupplyCustomerListActivity.class, bundle, 2002);
                    consume = false;
                }
            } else {
                activity.keyPressed = false;
            }
        } else
            consume = false;
        return consume;
    }
}
