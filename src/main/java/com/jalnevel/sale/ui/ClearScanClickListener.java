/*
 * Reaches the activity through the handler; the list is cleared before notifyDataSetChanged so the
 * adapter redraws from the emptied list, then the snackbar is dismissed.
 */
package com.jalnevel.sale.ui;

import android.view.View;

/**
 * Snackbar custom-view listener for BillListActivity: empties the shown sheets and dismisses the
 * snackbar kept by the activity; no new query starts.
 */
class ClearScanClickListener implements View.OnClickListener {
    final BillListEventHandler handler;

    ClearScanClickListener(BillListEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        handler.activity.scanInfos.clear();
        handler.activity.adapter.notifyDataSetChanged();
        handler.activity.snackbar.dismiss();
    }
}
