/*
 * Handler for PrintActivity fed by the scanner and the Bluetooth printer. Message 11 plays a tone,
 * cleans the scanned text in obj, shows it in the barcode field and queries the goods. Messages
 * 90000 and 90001 show the status text, store AppConstants.deviceId as the printer address and
 * print activity.scanInfo at the chosen label size; 90002 only shows the status.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.util.BluetoothPrinter;
import com.jalnevel.sale.util.PrefsHelper;

/**
 * Handles scanner input on message 11 and the label printer status on messages 90000 to 90002.
 */
class PrintHandler extends Handler {
    final PrintActivity activity;

    PrintHandler(PrintActivity activity) {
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
                // The trimmed code keeps everything before the first occurrence of character 20008
                // and drops the rest; without that character the whole trimmed code is used.
                if (end >= 0) {
                    code = code.substring(0, end);
                }
                activity.barcodeEditText.setText(code);
                activity.queryGoods(code);
                break;
            case 90000:
            case 90001:
                activity.showInfo(msg.obj.toString());

                PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
                // Remembers this device as the label printer before printing.
                prefs.put("sp_bt_address", AppConstants.deviceId);
                // Label width 40mm, or 38mm for the 38 label type; height 40mm only when set,
                // otherwise 30mm, as the print settings screen reads them.
                int width = prefs.getBooleanOrDefault("PRINT_LABEL_38", false) ? 38 : 40;
                int height = prefs.getInt("SP_PRINT_HIGHT") == 40 ? 40 : 30;
                // Prints whatever scanInfo the activity holds when the message arrives.
                BluetoothPrinter.printLabel(width, height, activity.scanInfo, activity);
                break;
            case 90002:
                activity.showInfo(msg.obj.toString());
                break;
        }
    }
}
