/*
 * Confirm callback of the bulk delete warning. It calls deleteData on the QueryActivity reached
 * through the click listener that built it.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class QueryActivityDeleteConfirmListener implements DialogHelper.SureCallback {
    final QueryActivityDeleteClickListener owner;

    QueryActivityDeleteConfirmListener(QueryActivityDeleteClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onSure() {
        owner.activity.deleteData();
    }
}
