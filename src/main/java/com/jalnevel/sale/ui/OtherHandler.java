/*
 * The Handler is bound to the looper of the thread that creates it. Any what other than 400 or 500
 * is ignored, and for those two obj must be non-null because its text is toasted.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the goods import result on the other-functions screen: 400 carries the success text and
 * 500 the error text in obj.
 */
class OtherHandler extends Handler {
    final OtherActivity activity;

    OtherHandler(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 400:
            case 500:
                activity.toast(msg.obj.toString());
                break;
        }
    }
}
