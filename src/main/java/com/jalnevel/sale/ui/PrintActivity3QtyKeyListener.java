/*
 * Handles keys in PrintActivity3's quantity field the same way the price field's listener does.
 * Centre key-down calls printBill(true) once per press, using the pending flag it shares with the
 * barcode and price listeners. The down key adds a decimal point.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class PrintActivity3QtyKeyListener implements View.OnKeyListener {
    final PrintActivity3 activity;

    PrintActivity3QtyKeyListener(PrintActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = true;
        int action = event.getAction();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!activity.pending) {
                    activity.pending = true;
                    activity.printBill(true);
                    consume = false;
                }
            } else {
                activity.pending = false;
            }
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            String qty = activity.qtyEdit.getText().toString();
            // For example "3" becomes "3." with the cursor after the dot, and "3.5" is left
            // unchanged.
            if (qty.indexOf(".") < 0) {
                activity.qtyEdit.setText(activity.qtyEdit.getText().toString() + ".");
                activity.qtyEdit.setSelection(activity.qtyEdit.getText().length());
            }
        } else {
            consume = false;
        }
        return consume;
    }
}
