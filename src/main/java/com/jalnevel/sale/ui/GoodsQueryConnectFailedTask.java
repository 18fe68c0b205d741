/*
 * Runnable that GoodsQueryEventSubscriber posts when a connection attempt fails; it toasts the
 * db_connect_failed string on that subscriber's activity.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.skbrt.R;

class GoodsQueryConnectFailedTask implements Runnable {
    final GoodsQueryEventSubscriber parent;

    GoodsQueryConnectFailedTask(GoodsQueryEventSubscriber goodsQueryEventSubscriber) {
        parent=goodsQueryEventSubscriber;
    }

    @Override
    public void run() {
        parent.activity.toast(parent.activity.getString(R.string.db_connect_failed));
    }
}
