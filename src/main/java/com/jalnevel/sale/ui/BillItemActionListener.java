/*
 * Acts on the edit-or-delete choice for one bill row, keeping that row's ScanInfo for whichever
 * dialog follows.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.widget.DialogHelper;

class BillItemActionListener implements DialogHelper.ItemChooseCallback {
    final BillItemClickListener parent;
    final ScanInfo info;

    BillItemActionListener(BillItemClickListener parent, ScanInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onItemChosen(int which) {
        // Index 1 is the second list entry, delete, so it asks for confirmation; any other index
        // opens the quantity and price dialog.
        if (which == 1) {
            parent.activity.confirmDelete(info);
        } else {
            DialogHelper.showQtyDialog(parent.activity.self(), info, new BillItemEditListener(this));
        }
    }
}
