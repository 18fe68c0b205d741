/*
 * Performs the blocking connect of BluetoothPrinter's shared socket in the background and posts
 * the result to BluetoothPrinter's handler: what 90001 with the connectok text on success, or
 * 90002 with connecterror when connect throws IOException.
 */
package com.jalnevel.sale.util;

import android.os.Message;

import com.jalnevel.skbrt.R;

import java.io.IOException;

final class PrinterConnectThread extends Thread {
    public void run() {
        Message message;
        try {
            BluetoothPrinter.socket.connect();
        } catch (IOException e) {
            message = new Message();
            message.what = 90002;
            message.obj = BluetoothPrinter.context.getResources().getString(R.string.connecterror);
            BluetoothPrinter.handler.sendMessage(message);
            return;
        }

        message = new Message();
        message.what = 90001;
        message.obj = BluetoothPrinter.context.getResources().getString(R.string.connectok);
        BluetoothPrinter.handler.sendMessage(message);
    }
}
