/*
 * Second button of the single-row delete dialog. onSure has an empty body, so the row is kept.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class QueryActivityDeleteItemCancelListener implements DialogHelper.SureCallback {
    final QueryActivityItemClickListener owner;

    QueryActivityDeleteItemCancelListener(QueryActivityItemClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onSure() {

    }
}
