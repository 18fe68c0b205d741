/*
 * Runs when the user confirms the goods import. It turns the same dialog into a progress spinner
 * with no buttons and stores it and a start time on the fragment. It then starts DataImporter with
 * the fragment's handler. ImportHandler later reads both fields to report the result.
 */
package com.jalnevel.sale.fragment;

import com.jalnevel.hy.export.io.DataImporter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.skbrt.R;

import java.io.IOException;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ImportConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final MainContainerFragment fragment;

    ImportConfirmListener(MainContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog pDialog) {
        // ImportHandler subtracts this from the time of message 400 to log how long the import
        // took.
        this.fragment.startTime = System.currentTimeMillis();

        pDialog.setTitleText(this.fragment.getString(R.string.loading_data)).showCancelButton(false)
                .setContentText("")
                .setCancelClickListener(null)

                .setConfirmClickListener(null)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        // ImportHandler needs this reference to switch the dialog to its success or error state.
        this.fragment.dialog = pDialog;
        try {
            DataImporter importer = new DataImporter();
            // The import replaces the goods in its own transaction, so a failed import keeps them;
            // the session forgets the goods it holds, which the import's rows replace.
            BaseApplication.getInstance().getDaoSession().clear();
            // The fragment's handler is passed here, so the import's status messages reach
            // ImportHandler.
            importer.startImport(this.fragment.getActivity(), "ksbrt.db", 15, "FILE_FORMAT",
                    "GoodsIn", "Goods", AppConstants.goodsArchivePath, "商品档案",
                    true, this.fragment.handler);
        } catch (Exception e) {
            // If the import throws while it is being created or started, the trace is only printed
            // and the dialog stays in its progress state.
            e.printStackTrace();
        }

    }


}
