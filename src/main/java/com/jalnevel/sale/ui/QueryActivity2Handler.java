/*
 * Handles QueryActivity2 messages. Code 11 plays a ringtone and puts the scanned text into the
 * uploaded fragment's barcode field when queryType is 1, or the unuploaded fragment's when it is
 * 0. Any other queryType leaves both fields untouched. Code 100 shows the export_success toast.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

import com.jalnevel.skbrt.R;

class QueryActivity2Handler extends Handler {
    final QueryActivity2 activity;

    QueryActivity2Handler(QueryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                BaseApplication.getInstance().playRingtone();
                String code = msg.obj.toString();
                if (activity.queryType == 1)
                    activity.uploadedFragment.getBarcodeEdit().setText(code);
                else if (activity.queryType == 0)
                    activity.unuploadedFragment.getBarcodeEdit().setText(code);
                break;
            case 100:
                activity.toast(activity.getString(R.string.export_success));
                break;
        }
    }
}
