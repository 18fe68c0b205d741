/*
 * Handles the centre D-pad key in PrintActivity3's barcode field. On key-down an empty field shows
 * a toast and keeps focus, and any other text goes to searchGoods. The shared pending flag is set
 * on down and cleared on any other action, so one press runs only once.
 */
package com.jalnevel.sale.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class PrintActivity3BarcodeKeyListener implements View.OnKeyListener {
    final PrintActivity3 activity;

    PrintActivity3BarcodeKeyListener(PrintActivity3 activity) {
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
                    String barcode = activity.barcodeEdit.getText().toString();
                    if (TextUtils.isEmpty(barcode)) {
                        activity.toast("条码必须输入");
                        activity.barcodeEdit.requestFocus();
                        // Returning false after acting lets the field still get the event. A
                        // repeated down while pending returns true and is swallowed.
                        consume = false;
                    } else {
                        activity.searchGoods(barcode);
                        consume = false;
                    }
                }
            } else {
                activity.pending = false;
            }
        } else {
            // Every other key returns false and reaches the field as usual.
            consume = false;
        }
        return consume;
    }
}
