/*
 * Reloads the bill list when the refresh button is clicked.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final QueryBillActivity activity;

    RefreshClickListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadList();
    }
}
