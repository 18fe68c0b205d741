package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class BillItemEditListener implements DialogHelper.QtyConfirmCallback {
    final BillItemActionListener parent;

    BillItemEditListener(BillItemActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure(String strQty, String strPrice) {
        // Both strings must parse as doubles. A bad value is refused with a toast before either is
        // set, so nothing changes in memory or in the dao.
        double qty, price;
        try {
            qty = Double.parseDouble(strQty);
            price = Double.parseDouble(strPrice);
        } catch (NumberFormatException e) {
            parent.parent.activity.toast("数量或价格格式不对");
            return;
        }
        parent.info.setQty(qty);
        parent.info.setPrice(price);
        parent.parent.activity.scanInfoDao.update(parent.info);
        parent.parent.activity.adapter.notifyDataSetChanged();
    }
}
