/*
 * Confirm callback that deletes one ScanInfo row from the local dao.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class DeleteConfirmListener implements DialogHelper.SureCallback {
    final QueryBillActivity activity;
    final ScanInfo info;

    DeleteConfirmListener(QueryBillActivity activity, ScanInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSure() {
        activity.scanInfoDao.delete(info);
        activity.toastRes(com.jalnevel.skbrt.R.string.toast_op_success);
        // The list is reloaded after the toast, so the deleted row disappears from the screen.
        activity.reloadList();
    }
}
