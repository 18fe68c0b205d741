/*
 * Confirm callback whose onSure body is empty, so confirming changes no data.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class NoopSureListener implements DialogHelper.SureCallback {
    final QueryBillActivity activity;

    NoopSureListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
    }
}
