/*
 * Keeps a single Bluetooth RFCOMM link in static fields that the whole process shares, and reports
 * results as messages to the Handler stored by init. init must run before connect or disconnect,
 * because their error paths read the static context and handler. connect finds the adapter and the
 * target address, creates a socket if none is open, and hands the blocking connect to
 * BluetoothConnectThread. It therefore returns before the link is up, and the result arrives later
 * as a handler message. close releases the streams and the socket and clears the connected flag.
 */
package com.jalnevel.sale.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.ui.DeviceListActivity;
import com.jalnevel.skbrt.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnector {
    /**
     * context and handler are package-private so BluetoothConnectThread can load strings and post
     * its result; both stay null until init is called.
     */
    static Context context = null;
    static Handler handler = null;
    public static BluetoothAdapter adapter = null;
    public static boolean connected = false;
    public static BluetoothDevice device = null;
    /**
     * Reused across connect calls; connect replaces it only when it is null or not connected.
     */
    public static BluetoothSocket socket = null;
    public static OutputStream outputStream;
    public static InputStream inputStream;

    public static void init(Context context, Handler handler) {
        BluetoothConnector.context = context;
        BluetoothConnector.handler = handler;
    }

    /**
     * Each resource is closed on its own; if one close throws IOException, that field keeps its
     * reference while the others are still closed.
     */
    public static void close() {
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
            }
        }

        if (device != null) {
            device = null;
        }

        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
            }
        }

        // Cleared even when one of the closes above failed.
        connected = false;
    }

    public static boolean isConnected(Intent intent) {
        boolean isConnected = false;

        try {
            // Gives false for a null socket and also when the isConnected call throws.
            if (socket != null && socket.isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
        }

        return isConnected;
    }

    public static void disconnect(Intent intent) {
        try {
            // The field keeps the closed socket, so the next connect sees it as not connected and
            // builds a fresh one; an exception here posts 90002 with connecterror.
            if (socket != null && socket.isConnected()) {
                socket.close();
            }
        } catch (Exception e) {
            Message message = new Message();
            message.what = 90002;
            message.obj = context.getResources().getString(R.string.connecterror);
            handler.sendMessage(message);
        }

    }

    public static void connect(Intent intent) {
        Message message;
        // The default adapter is looked up once and cached in the static field, so later calls
        // skip the lookup.
        if (adapter == null) {
            try {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } catch (Exception e) {
                message = new Message();
                message.what = 90002;
                message.obj = context.getResources().getString(R.string.connecterror);
                handler.sendMessage(message);
                return;
            }
        }

        // getDefaultAdapter returns null on a device without Bluetooth; that case is reported with
        // the opererror text rather than connecterror.
        if (adapter == null) {
            message = new Message();
            message.what = 90002;
            message.obj = context.getResources().getString(R.string.opererror);
            handler.sendMessage(message);
        } else {
            // A non-null intent must carry extras with the address under
            // DeviceListActivity.deviceAddressLabel; the address is stored in
            // AppConstants.deviceId, so a later call with a null intent reconnects to the same
            // device.
            if (intent != null) {
                AppConstants.deviceId = intent.getExtras().getString(DeviceListActivity.deviceAddressLabel);
            }

            String address = AppConstants.deviceId;
            device = adapter.getRemoteDevice(address);

            try {
                if (socket == null || !socket.isConnected()) {
                    // Creates a secure RFCOMM socket for the fixed service UUID; the connection
                    // itself is made later, on BluetoothConnectThread.
                    socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                }
            } catch (Exception e) {
                message = new Message();
                message.what = 90002;
                message.obj = context.getResources().getString(R.string.connecterror);
                handler.sendMessage(message);
                return;
            }

            // This catch covers only a failure to start the thread; a failed connect is reported
            // by the thread through the handler.
            try {
                (new BluetoothConnectThread()).start();
            } catch (Exception e) {
                try {
                    Toast.makeText(context, R.string.connecterror, Toast.LENGTH_SHORT).show();
                    socket.close();
                    socket = null;
                } catch (IOException closeError) {
                    Toast.makeText(context, closeError.getMessage(), Toast.LENGTH_SHORT).show();
                }
                try {
                    Toast.makeText(context, R.string.connecterror, Toast.LENGTH_SHORT).show();
                    socket.close();
                    socket = null;
                } catch (IOException closeError) {
                    Toast.makeText(context, R.string.connecterror, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
