/*
 * Handles messages for the bill query screen on the handler's thread. It shows export and printer
 * status, puts scanned barcodes into the search field, and prints the listed bill as a text
 * receipt over Bluetooth. Printing starts from message 90001, which saves AppConstants.deviceId
 * under "sp_bt_address" and then writes the receipt to BluetoothConnector's stream through
 * sendData.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.util.BluetoothConnector;
import com.jalnevel.sale.util.TextFormatter;
import com.jalnevel.skbrt.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PrintMessageHandler extends Handler {
    final QueryBillActivity activity;

    PrintMessageHandler(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Message 100 is the export-success signal.
            case 100:
                activity.toast(activity.getString(com.jalnevel.skbrt.R.string.export_success));
                break;
            // Message 11 carries a scanned barcode in obj. Setting it into searchEdit also rings,
            // so the scan is heard.
            case 11:
                BaseApplication.getInstance().playRingtone();
                String barcode = msg.obj.toString();
                activity.searchEdit.setText(barcode);
                break;
            // For 90001 and 90002, obj must be non-null, since its text becomes the printer
            // status.
            case 90001:
                activity.showPrinterStatus(msg.obj.toString());
                BaseApplication.getInstance().getPrefs().put("sp_bt_address", AppConstants.deviceId);
                // With an empty list, only a no-data toast is shown and nothing is written to the
                // printer.
                if (activity.scanInfos.size() < 1) {
                    activity.toast("无数据");
                } else {
                    try {
                        // All rows belong to one bill, so the sheet number, type, party and time
                        // come from the first row.
                        ScanInfo model = activity.scanInfos.get(0);
                        // BluetoothConnector.socket must already be connected. Its stream is
                        // stored in the shared static field for sendData.
                        BluetoothConnector.outputStream = BluetoothConnector.socket.getOutputStream();

                        String strHead = activity.settings.get("SP_PRINT_HEADER");
                        String strFoot = activity.settings.get("SP_PRINT_FOOTER");
                        // TB_PRINT_NUMBER is set to false before the receipt is built.
                        activity.settings.put("TB_PRINT_NUMBER", false);


                        //顶部分割线
                        String splitLine = TextFormatter.repeatLine("=");
                        //换行符
                        String carriageReturn = QueryBillActivity.lineEnd;
                        String dottedLine = TextFormatter.repeatLine("-");
                        String strSheetNo = model.getSheet_no();
                        // getType indexes R.array.type directly, so it must lie within that
                        // array's bounds.
                        String strSheetType = activity.getResources().getStringArray(R.array.type)[model.getType()];
                        String strPrintText = "";
                        List<String> listTxt = new ArrayList<String>();
                        if (!TextUtils.isEmpty(strHead)) {
                            listTxt.add(TextFormatter.centerText((strHead)));
                        }
                        listTxt.add(TextFormatter.centerText(strSheetType));
                        listTxt.add(splitLine);
                        listTxt.add("单号:" + strSheetNo + carriageReturn);
                        // Types 0 and 10 print a supplier line, and types 1 and 11 print a
                        // customer line. Any other type prints no party line.
                        if (model.getType() == 0 || model.getType() == 10) {
                            listTxt.add("供应商:" + model.getSupcust_no() + carriageReturn);
                        } else if (model.getType() == 1 || model.getType() == 11) {
                            listTxt.add("客户:" + model.getSupcust_no() + carriageReturn);
                        }
                        listTxt.add((dottedLine));
                        // Each row adds a barcode line, a name line only when one is set, and a
                        // qty and price line. String.valueOf prints a double quantity of 2 as
                        // "2.0".
                        for (ScanInfo model2 : activity.scanInfos) {
                            listTxt.add("条码:" + model2.getBarcode() + carriageReturn);
                            if (!TextUtils.isEmpty(model2.getGoodsname())) {
                                listTxt.add("品名:" + model2.getGoodsname() + carriageReturn);
                            }
                            listTxt.add("数量:" + TextFormatter.alignRight(String.valueOf(model2.getQty()), 10) + "  价格:" + TextFormatter.alignRight(String.valueOf(model2.getPrice()), 10) + carriageReturn);
                        }

                        listTxt.add((dottedLine));
                        listTxt.add(("时间:" + model.getOptime() + carriageReturn));
                        // Header and footer lines appear only when set in settings.
                        if (!TextUtils.isEmpty(strFoot)) {
                            listTxt.add(TextFormatter.centerText(strFoot));
                        }
                        // The lines are joined in list order, so the header comes first and the
                        // footer last.
                        for (int i = 0; i < listTxt.size(); i++) {
                            strPrintText += listTxt.get(i);
                        }
                        // Three extra line ends follow the last line of text.
                        strPrintText += carriageReturn + carriageReturn + carriageReturn;
                        activity.sendData(BluetoothConnector.outputStream, strPrintText);
                    } catch (IOException ex) {
                        activity.showPrinterStatus(activity.getResources().getString(
                                R.string.accepterror));
                    }
                }
                break;
            case 90002:
                activity.showPrinterStatus(msg.obj.toString());
                break;
            case 90003:
                String text = msg.obj.toString();
                break;
        }
    }
}
