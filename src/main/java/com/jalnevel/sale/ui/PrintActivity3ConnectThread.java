/*
 * Calls BluetoothConnector.connect(null) on its own thread, off the UI thread. run never reads the
 * stored activity.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.util.BluetoothConnector;

class PrintActivity3ConnectThread extends Thread {
    final PrintActivity3 activity;

    PrintActivity3ConnectThread(PrintActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BluetoothConnector.connect(null);
    }
}
