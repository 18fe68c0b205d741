/*
 * Deletes the ScanInfo captured when its row was tapped from scanInfoDao, shows the
 * toast_op_success toast, then calls loadList so the list is reloaded after the removal.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class QueryActivityDeleteItemConfirmListener implements DialogHelper.SureCallback {
    final QueryActivityItemClickListener owner;
    final ScanInfo info;

    QueryActivityDeleteItemConfirmListener(QueryActivityItemClickListener owner, ScanInfo info) {

        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onSure() {
        owner.activity.scanInfoDao.delete(info);
        owner.activity.toastRes(R.string.toast_op_success);
        owner.activity.loadList();
    }
}
