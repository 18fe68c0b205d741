package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class BillItemEditListener implements DialogHelper.QtyConfirmCallback {
    final BillItemActionListener parent;

    BillItemEditListener(BillItemActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure(String strQty, String strPrice) {
        // Both strings must parse as doubles. A bad value throws before update, so nothing is
        // written to the dao.
        parent.info.setQty(Double.parseDouble(strQty));
        parent.info.setPrice(Double.parseDouble(strPrice));
        parent.parent.activity.scanInfoDao.update(parent.info);
        parent.parent.activity.adapter.notifyDataSetChanged();
    }
}
