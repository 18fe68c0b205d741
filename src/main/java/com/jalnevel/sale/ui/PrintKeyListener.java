/*
 * Handles keys for PrintActivity. Centre key-down prints a label through printLabel(true) once per
 * press, with scanning as the guard that key-up clears. The down key adds a decimal point to
 * priceEditText when it has none.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

class PrintKeyListener implements View.OnKeyListener {
    final PrintActivity activity;

    PrintKeyListener(PrintActivity activity) {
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
            String price = activity.priceEditText.getText().toString();
            // For example "8" becomes "8." with the cursor at the end, while "8.0" is unchanged.
            if (price.indexOf(".") < 0) {
                activity.priceEditText.setText(activity.priceEditText.getText().toString() + ".");
                activity.priceEditText.setSelection(activity.priceEditText.getText().length());
            }
        } else {
            // Other keys return false so the view handles them normally.
            consume = false;
        }
        return consume;
    }
}
