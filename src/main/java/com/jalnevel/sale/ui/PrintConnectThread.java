/*
 * Calls BluetoothPrinter.connect(null) on a separate thread for PrintActivity. The held activity
 * is never read.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.util.BluetoothPrinter;

class PrintConnectThread extends Thread {
    final PrintActivity activity;

    PrintConnectThread(PrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BluetoothPrinter.connect(null);
    }
}
