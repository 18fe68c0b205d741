/*
 * Receives Result events from EventBus on the main thread for PrintActivity3. A successful
 * SQL_SUCCESS stores the event's connection in BaseApplication unless its tag is "exists". A
 * failed one hides the progress indicator and shows a snackbar. A SQL_GOODS_CODE event passes its
 * first goods item to showGoods, or shows a toast when it failed or is empty.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class PrintActivity3ResultSubscriber extends AutoRegisterListener {
    final PrintActivity3 activity;

    PrintActivity3ResultSubscriber(PrintActivity3 activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result event) {
        if ("SQL_SUCCESS".equals(event.getCode())) {
            if (event.isSuccess()) {
                // getTag must return a non-null value here, since toString is called on it.
                if (!event.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(event.getConn());
                }
            } else {
                activity.hideProgress();
                // The snackbar is posted to the UI thread.
                activity.runOnUiThread(new PrintActivity3SnackbarRunnable(this));
            }
        }
        // A server look-up fills the form with its first hit, as the local one does.
        if ("SQL_GOODS_CODE".equals(event.getCode())) {
            // && short-circuits, so getGoodses is only read on success.
            if (event.isSuccess() && event.getGoodses().size() > 0) {
                activity.showGoods(event.getGoodses().get(0));
            } else {
                activity.toast("未找到数据");
            }
        }
    }
}
