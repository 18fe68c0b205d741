/*
 * Second-button callback of the bulk delete warning. Its onSure body is empty, so choosing it
 * deletes nothing.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class QueryActivityDeleteCancelListener implements DialogHelper.SureCallback {
    final QueryActivityDeleteClickListener owner;

    QueryActivityDeleteCancelListener(QueryActivityDeleteClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onSure() {

    }
}
