/*
 * Handles keys in PrintActivity3's price field. Centre key-down prints the bill through
 * printBill(true), guarded by the shared pending flag, which key-up clears. The down key adds a
 * decimal point when the text has none and moves the cursor to the end. Any other key returns
 * false.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class PrintActivity3PriceKeyListener implements View.OnKeyListener {
    final PrintActivity3 activity;

    PrintActivity3PriceKeyListener(PrintActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                // The pending flag allows one print per press, ignoring key-repeat. It is shared
                // with the barcode and quantity listeners.
                if (!activity.pending) {
                    activity.pending = true;
                    activity.printBill(true);
                    consume = false;
                }
            } else {
                activity.pending = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            String price = activity.priceEdit.getText().toString();
            // For example "12" becomes "12." while "12.5" stays as it is. The down key is consumed
            // either way.
            if (price.indexOf(".") < 0) {
                activity.priceEdit.setText(activity.priceEdit.getText().toString() + ".");
                activity.priceEdit.setSelection(activity.priceEdit.getText().length());
            }
        } else {
            consume = false;
        }
        return consume;
    }
}
