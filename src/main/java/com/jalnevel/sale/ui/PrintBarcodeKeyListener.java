/*
 * Key listener for the barcode field that reacts only to DPAD_CENTER and uses activity.scanning so
 * one press runs one lookup. The first key-down sets the flag and is passed on to the field,
 * repeats while the key is held are swallowed, and the key-up clears the flag.
 */
package com.jalnevel.sale.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the barcode field looks up goods, or warns and refocuses when the field is empty.
 */
class PrintBarcodeKeyListener implements View.OnKeyListener {
    final PrintActivity activity;

    PrintBarcodeKeyListener(PrintActivity activity) {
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
                    String barcode = activity.barcodeEditText.getText().toString();
                    if (TextUtils.isEmpty(barcode)) {
                        activity.toast("条码必须输入");
                        activity.barcodeEditText.requestFocus();
                    } else {
                        activity.queryGoods(barcode);
                    }
                    consume = false;
                }
            } else {
                activity.scanning = false;
            }
        } else {
            // Other keys are not consumed and reach the field as usual.
            consume = false;
        }
        return consume;
    }
}
