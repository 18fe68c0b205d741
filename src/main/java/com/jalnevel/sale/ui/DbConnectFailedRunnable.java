/*
 * Shows the db_connect_failed string as a toast on the activity owned by the given
 * GoodsSelectEventHandler.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.skbrt.R;

class DbConnectFailedRunnable implements
        Runnable {

    final GoodsSelectEventHandler eventHandler;

    DbConnectFailedRunnable(GoodsSelectEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        eventHandler.activity.toast(eventHandler.activity.getString(R.string.db_connect_failed));
    }
}
