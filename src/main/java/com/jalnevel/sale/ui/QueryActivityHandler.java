/*
 * Handles QueryActivity messages. Code 11 plays a ringtone and writes the scanned text, untrimmed,
 * into barcodeEdit without starting a search. Code 100 shows the export_success toast, and other
 * codes are ignored.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

import com.jalnevel.skbrt.R;

class QueryActivityHandler extends Handler {
    final QueryActivity activity;

    QueryActivityHandler(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                BaseApplication.getInstance().playRingtone();
                String code = msg.obj.toString();
                activity.barcodeEdit.setText(code);
                break;
            case 100:
                activity.toast(activity.getString(R.string.export_success));
                break;
        }
    }
}
