/*
 * Turns the import's status messages into UI feedback on the fragment. Code 200 shows a success
 * toast. Code 400 logs the elapsed time and marks the dialog as successful. Code 500 shows msg.obj
 * as an error in the dialog. Any other code is ignored.
 */
package com.jalnevel.sale.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalnevel.skbrt.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ImportHandler extends Handler {

    final MainContainerFragment fragment;

    ImportHandler(MainContainerFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 200:
                Toast.makeText(this.fragment.getActivity(), R.string.import_goods_data_success, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 400:

                long endtime = System.currentTimeMillis();
                // The first figure is the millisecond difference divided by 60, so a 120000 ms
                // import prints 2000 and then 120000.
                System.out.println("时间" + (endtime - this.fragment.startTime) / 60 + "  毫秒:" + (endtime - this.fragment.startTime));

                // Relies on ImportConfirmListener having set dialog before the import sends 400 or
                // 500.
                this.fragment.dialog.setTitleText(this.fragment.getString(R.string.load_data_success))
                        .setConfirmText(this.fragment.getString(R.string.ok))
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            case 500:
                // msg.obj must be non-null here; its string becomes the dialog's content text.
                String errorMessage = msg.obj.toString();
                this.fragment.dialog.setContentText(errorMessage)
                        .setTitleText("")
                        .showCancelButton(false)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                break;
        }
    }

}
