/*
 * Main-thread message handler for the scan screen: message 0 empties the local scan-info table,
 * and message 11 takes a scanned code into the bill number field.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {
    final ScanActivity activity;

    ScanHandler(ScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                activity.session.getT_OBMJD_scaninfoDao().deleteAll();
                break;
            case 11:
                BaseApplication.getInstance().playRingtone();
                String code = msg.obj.toString().trim();
                activity.billNoEdit.setText(code);
                activity.hasBillData = "N";
                // Drops any further what-11 messages still queued, so only this code is applied.
                removeMessages(11);
                break;
            default:
                break;
        }
    }
}
