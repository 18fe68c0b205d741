/*
 * A Thread subclass that holds a QueryBillActivity; its run passes null to the Bluetooth
 * connector, and the caller must start it.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.util.BluetoothConnector;

/**
 * Runs BluetoothConnector.connect(null) on its own thread, so the starting thread does not wait
 * for it.
 */
class QueryBillConnectThread extends Thread {
    final QueryBillActivity activity;

    QueryBillConnectThread(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BluetoothConnector.connect(null);
    }
}
