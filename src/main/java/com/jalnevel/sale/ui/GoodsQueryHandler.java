/*
 * Handles messages for the goods query screen. Message 11 carries scanned text in obj: it plays
 * the ringtone, fills the search box and runs the search. Message 100 toasts export_success. Other
 * codes are ignored.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

import com.jalnevel.skbrt.R;

class GoodsQueryHandler extends Handler {

    final GoodsQueryActivity activity;
    GoodsQueryHandler(GoodsQueryActivity goodsQueryActivity) {
activity=goodsQueryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                BaseApplication.getInstance().playRingtone();
                // obj must be non-null for message 11; its toString value becomes the search text.
                final String data = msg.obj.toString();
                activity.searchInput.setText(data);
                activity.search();
                break;
            case 100:
                activity.toast(activity.getString(R.string.export_success));
                break;
            default:
                break;
        }
    }

}
