/*
 * Builds one label as printer command text and sends it through BluetoothPrinter, running on the
 * executor that BluetoothPrinter.printLabel uses. The PRINT_PRINTERTYPE preference picks one of
 * four layouts: three match exact model strings, and the last takes any other value, the default
 * included. Each layout writes a SIZE line from width minus 4 by height, places text and a "128"
 * barcode from the ScanInfo, and ends with PRINT 1,1. The text is encoded as GBK before sending,
 * and any exception ends in a toast that uses BluetoothPrinter's context.
 */
package com.jalnevel.sale.util;

import android.util.Log;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.skbrt.R;

final class PrintJob implements Runnable {
    final int width;
    final int height;
    final ScanInfo scanInfo;

    PrintJob(int width, int height, ScanInfo scanInfo) {
        this.width = width;
        this.height = height;
        this.scanInfo = scanInfo;
    }

    public void run() {
        try {
            // The comparison is exact and case-sensitive; an unset or unmatched value falls
            // through to the final else branch.
            String printerType = BaseApplication.getInstance().getPrefs().getStringOrDefault("PRINT_PRINTERTYPE", "default");
            String command;
            if (printerType.equals("BC-58186TF(ab)")) {
                // With width 60 and height 40 this gives "SIZE 56 mm,40 mm"; every branch builds
                // the same line.
                command = "SIZE " + String.valueOf(this.width - 4) + " mm," + String.valueOf(this.height) + " mm\r\n";
                command = command + " GAP 2 mm,0\r\nSPEED 4.0\r\nDIRECTION 1\r\nCLS\r\n";
                command = command + "REFERENCE 0,0\r\nSHIFT 0\r\n";
                // Values are placed between quotes through string concatenation, so a null from a
                // getter is printed as the text null.
                command = command + "TEXT 10,30,\"TSS24.BF2\",0,1.2,1.2,\"" + this.scanInfo.getGoodsname() + "\"\r\n";
                command = command + "BARCODE 15,70,\"128\",100,1,0,2,2,\"" + this.scanInfo.getBarcode() + "\"\r\n";
                command = command + "TEXT 10,200,\"TSS24.BF2\",0,1.2,1.2,\"价格：" + this.scanInfo.getOutprice() + "\"\r\n";
                command = command + "PRINT 1,1\r\n";
            } else if (printerType.equals("GP-M322(gp)")) {
                // A null or empty spec is replaced with 100ml on the ScanInfo object itself, so
                // the caller's instance is changed too.
                if (this.scanInfo.getSpec() == null || this.scanInfo.getSpec().length() == 0) {
                    this.scanInfo.setSpec("100ml");
                }

                command = "SIZE " + String.valueOf(this.width - 4) + " mm," + String.valueOf(this.height) + " mm\r\n";
                command = command + "DIRECTION 0\r\nCLS\r\n";
                command = command + "TEXT 90,65,\"TSS24.BF2\",0,1.5,1.5,\"" + this.scanInfo.getGoodsname() + "\"\r\n";
                command = command + "TEXT 80,105,\"TSS24.BF2\",0,1.0,1.0,\"" + this.scanInfo.getUnit() + "\"\r\n";
                command = command + "TEXT 80,137,\"TSS24.BF2\",0,1.0,1.0,\"" + this.scanInfo.getSpec() + "\"\r\n";
                command = command + "TEXT 300,135,\"TSS24.BF2\",0,2,2,\"" + this.scanInfo.getOutprice() + "\"\r\n";
                command = command + "BARCODE 80,165,\"128\",40,1,0,2,2,\"" + this.scanInfo.getBarcode() + "\"\r\n";
                command = command + "TEXT 325,195,\"TSS24.BF2\",0,1,1,\"" + this.scanInfo.getOutprice2() + "\"\r\n";
                command = command + "PRINT 1,1\r\n";
            } else if (printerType.equals("GP-M322(gp)-default")) {
                if (this.scanInfo.getSpec() == null || this.scanInfo.getSpec().length() == 0) {
                    this.scanInfo.setSpec("100ml");
                }

                command = "SIZE " + String.valueOf(this.width - 4) + " mm," + String.valueOf(this.height) + " mm\r\n";
                command = command + "DIRECTION 0\r\nCLS\r\n";
                command = command + "TEXT 20,15,\"TSS24.BF2\",0,1.5,1.5,\"品名:" + this.scanInfo.getGoodsname() + "\"\r\n";
                command = command + "TEXT 20,50,\"TSS24.BF2\",0,1.0,1.0,\"规格:" + this.scanInfo.getSpec() + "     单位:" + this.scanInfo.getUnit() + "\"\r\n";
                command = command + "TEXT 20,85,\"TSS24.BF2\",0,1,1,\"价格：" + this.scanInfo.getOutprice() + "\"\r\n";
                command = command + "BARCODE 20,125,\"128\",70,1,0,2,2,\"" + this.scanInfo.getBarcode() + "\"\r\n";
                command = command + "PRINT 1,1\r\n";
            } else {
                // This fallback names font "0" instead of TSS24.BF2 and adds the barcode digits
                // again as a separate text line.
                command = "SIZE " + String.valueOf(this.width - 4) + " mm," + String.valueOf(this.height) + " mm\r\n";
                command = command + "DIRECTION 0\r\nCLS\r\n";
                command = command + "TEXT 10,30,\"0\",0,1.2,1.2,\"" + this.scanInfo.getGoodsname() + "\"\r\n";
                command = command + "BARCODE 15,70,\"128\",100,1,0,2,2,\"" + this.scanInfo.getBarcode() + "\"\r\n";
                command = command + "TEXT 15,170,\"0\",0,1.2,1.2,\"" + this.scanInfo.getBarcode() + "\"\r\n";
                command = command + "TEXT 10,200,\"0\",0,1.2,1.2,\"价格：" + this.scanInfo.getOutprice() + "\"\r\n";
                command = command + "PRINT 1,1\r\n";
            }

            // Encodes the Chinese literals and field values as GBK bytes; an
            // UnsupportedEncodingException would end in the catch below.
            byte[] bytes = command.getBytes("GBK");
            Log.d("sendByteData", "print:" + command);
            // A write IOException is swallowed inside sendBytes, which returns -1; only exceptions
            // thrown here, such as from a null outputStream, reach the toast.
            BluetoothPrinter.sendBytes(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(BluetoothPrinter.context, BluetoothPrinter.context.getString(R.string.printf_error_check));
        }

    }
}
