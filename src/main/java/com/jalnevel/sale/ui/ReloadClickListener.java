/*
 * Reloads the bill list when its button is clicked; the same action as the refresh button.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final QueryBillActivity activity;

    ReloadClickListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.reloadList();
    }
}
