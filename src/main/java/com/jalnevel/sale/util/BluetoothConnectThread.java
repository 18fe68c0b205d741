/*
 * Runs the blocking connect of BluetoothConnector's shared socket off the calling thread and posts
 * the outcome to the handler stored by BluetoothConnector.init: what 90001 with the connectok text
 * on success, or 90002 with connecterror on IOException.
 */
package com.jalnevel.sale.util;

import android.os.Message;

import com.jalnevel.skbrt.R;

import java.io.IOException;

final class BluetoothConnectThread extends Thread {
    public void run() {
        Message message;
        try {
            BluetoothConnector.socket.connect();
        } catch (IOException e) {
            message = new Message();
            message.what = 90002;
            message.obj = BluetoothConnector.context.getResources().getString(R.string.connecterror);
            BluetoothConnector.handler.sendMessage(message);
            return;
        }

        message = new Message();
        message.what = 90001;
        message.obj = BluetoothConnector.context.getResources().getString(R.string.connectok);
        BluetoothConnector.handler.sendMessage(message);
    }
}
