/*
 * Handles PrintActivity3 messages by their what code. Code 11 carries a scan: it plays a ringtone
 * and trims the text. While the activity is busy the text goes into the bill-number field;
 * otherwise it fills the barcode field, resets the current item and looks the goods up. Code 90001
 * follows a Bluetooth connection: it saves AppConstants.deviceId under "sp_bt_address", then
 * prints barcode, quantity with price and, if present, name lines from activity.scanInfo. Code
 * 90002 only shows its text.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.util.BluetoothConnector;
import com.jalnevel.skbrt.R;

import java.io.IOException;

class PrintActivity3Handler extends Handler {
    final PrintActivity3 activity;

    PrintActivity3Handler(PrintActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                BaseApplication.getInstance().playRingtone();
                String code = msg.obj.toString().trim();
                //去掉结尾的特殊字符
                int end = code.indexOf(20008);
                // indexOf is given a char code, so if that char sits at index 13, substring keeps
                // indices 0 to 12. With no match end is -1 and the code stays whole.
                if (end >= 0) {
                    code = code.substring(0, end);
                }
                if (activity.busy) {
                    activity.billNoEdit.setText(code);
                    break;
                }
                activity.barcodeEdit.setText(code);
                // Clearing itemNo and outPrice means the look-up starts with no earlier item
                // carried over.
                activity.itemNo = "";
                activity.outPrice = 0.0;
                // Scans still queued behind this one are dropped, so only this code is searched.
                removeMessages(11);
                activity.searchGoods(code);
                break;
            case 90001:
                activity.showInfo(msg.obj.toString());

                BaseApplication.getInstance().getPrefs().put("sp_bt_address", AppConstants.deviceId);
                try {
                    // The stream is taken from the shared socket and kept in
                    // BluetoothConnector.outputStream. An IOException from this call or from any
                    // write shows the accepterror text instead.
                    BluetoothConnector.outputStream = BluetoothConnector.socket.getOutputStream();
                    activity.writeToPrinter(BluetoothConnector.outputStream, "条码:" + activity.scanInfo.getBarcode());
                    activity.writeToPrinter(BluetoothConnector.outputStream, "数量:" + activity.scanInfo.getQty() + "  价格:" + activity.scanInfo.getInprice());
                    if (!TextUtils.isEmpty(activity.scanInfo.getGoodsname()))
                        activity.writeToPrinter(BluetoothConnector.outputStream, "品名:" + activity.scanInfo.getGoodsname());
                } catch (IOException e) {
                    activity.showInfo(activity.getResources().getString(R.string.accepterror));
                }
                break;
            case 90002:
                activity.showInfo(msg.obj.toString());
                break;
            case 90003:
                msg.obj.toString();
                break;
        }
    }
}
