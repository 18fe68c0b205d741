/*
 * Closes the bill query screen when its close button is clicked.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final QueryBillActivity activity;

    CloseClickListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
