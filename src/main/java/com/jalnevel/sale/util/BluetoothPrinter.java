/*
 * Manages a single Bluetooth printer link in static fields and sends raw bytes to it. connect
 * resolves the address and socket as BluetoothConnector.connect does, but it also takes the
 * socket's output stream before PrinterConnectThread connects in the background and reports to the
 * Handler stored by init. printLabel queues a PrintJob on the application's executor; the job
 * builds printer command text and writes it through sendBytes into outputStream. A print therefore
 * needs init first, then connect or prepareOutput to set outputStream, and a connected socket
 * before the bytes can reach the printer.
 */
package com.jalnevel.sale.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.DeviceListActivity;
import com.jalnevel.skbrt.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPrinter {
    /**
     * PrintJob also reads this context to show its error toast, so init must have run before any
     * print.
     */
    static Context context = null;
    static Handler handler = null;
    public static BluetoothAdapter adapter = null;
    public static boolean connected = false;
    public static BluetoothDevice device = null;
    public static BluetoothSocket socket = null;
    /**
     * Set by connect or prepareOutput, written to by sendBytes, and set back to null by close.
     */
    public static OutputStream outputStream;
    public static InputStream inputStream;

    public static void init(Context context, Handler handler) {
        BluetoothPrinter.context = context;
        BluetoothPrinter.handler = handler;
    }

    /**
     * Works like BluetoothConnector.close: a failing close leaves only that field set, and
     * connected is cleared regardless.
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

        connected = false;
    }

    /**
     * Takes the output stream again from a socket that is already connected and returns true only
     * if that worked; it never opens a connection itself.
     */
    public static boolean prepareOutput(Intent intent) {
        boolean prepared = false;

        try {
            if (socket != null && socket.isConnected()) {
                outputStream = socket.getOutputStream();
                prepared = true;
            }
        } catch (Exception e) {
        }

        return prepared;
    }

    /**
     * The closed socket stays referenced, so the next connect sees it as not connected and creates
     * a new one.
     */
    public static void disconnect(Intent intent) {
        try {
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

        if (adapter == null) {
            message = new Message();
            message.what = 90002;
            message.obj = context.getResources().getString(R.string.opererror);
            handler.sendMessage(message);
        } else {
            // Same address handling as BluetoothConnector; both classes read and write
            // AppConstants.deviceId, so choosing a device for one also changes the default address
            // of the other.
            if (intent != null) {
                AppConstants.deviceId = intent.getExtras().getString(DeviceListActivity.deviceAddressLabel);
            }

            String address = AppConstants.deviceId;
            device = adapter.getRemoteDevice(address);

            try {
                if (socket == null || !socket.isConnected()) {
                    socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                }

                // The stream is taken here, before PrinterConnectThread has connected the socket,
                // so outputStream is already set when connect returns.
                outputStream = socket.getOutputStream();
            } catch (Exception e) {
                message = new Message();
                message.what = 90002;
                message.obj = context.getResources().getString(R.string.connecterror);
                handler.sendMessage(message);
                return;
            }

            try {
                (new PrinterConnectThread()).start();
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

    /**
     * width and height are the label size in millimetres used in PrintJob's SIZE line; the job
     * runs on the shared executor, so this method returns before anything is sent.
     */
    public static void printLabel(int width, int height, ScanInfo scanInfo, Activity activity) {
        BaseApplication.getInstance().getExecutor().execute(new PrintJob(width, height, scanInfo));
    }

    /**
     * Each byte is masked with 255 so that negative values print as two hex digits, each with a
     * leading space: byte -1 gives " ff", and {0x1B, 0x40} gives " 1b 40".
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);

        for(int index = 0; index < data.length; ++index) {
            byte value = data[index];
            builder.append(String.format(" %02x", new Object[]{new Integer(value & 255)}));
        }

        return builder.toString();
    }

    /**
     * Returns 1 after the whole array is written, and -1 for null data or an IOException; the hex
     * dump is logged before the write is tried.
     */
    public static int sendBytes(byte[] data) {
        int result = -1;
        if (data != null) {
            Log.d("sendByteData", "print hx:" + bytesToHex(data));

            try {
                outputStream.write(data);
                result = 1;
            } catch (IOException e) {
            }
        }

        return result;
    }
}
