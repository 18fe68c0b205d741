/*
 * Key listener for the quantity field. On DPAD_CENTER, activity.scanning lets one press print one
 * label: the first key-down prints and is passed on, repeats while the key is held are swallowed,
 * and the key-up clears the flag.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handles the quantity field's keys: DPAD_CENTER prints a label once per press, DPAD_DOWN inserts
 * a decimal point.
 */
class PrintDotKeyListener implements View.OnKeyListener {
    final PrintActivity activity;

    PrintDotKeyListener(PrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.scanning) {
                    activity.scanning = true;
                    activity.printLabel(true);
                    consume = false;
                }
            } else {
                activity.scanning = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            // DPAD_DOWN is always consumed, on both key-down and key-up, but adds a point only
            // when none is present: 12 becomes 12. on the down, and the up then finds the point
            // and leaves it. The cursor moves to the end so typing continues after the point.
            String qty = activity.qtyEditText.getText().toString();
            if (qty.indexOf(".") < 0) {
                activity.qtyEditText.setText(activity.qtyEditText.getText().toString() + ".");
                activity.qtyEditText.setSelection(activity.qtyEditText.getText().length());
            }
        } else {
            consume = false;
        }
        return consume;
    }
}
