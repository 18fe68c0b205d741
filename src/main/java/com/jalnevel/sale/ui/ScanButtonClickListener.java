/*
 * Starts Bluetooth device discovery from the scan button.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class ScanButtonClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    ScanButtonClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doDiscovery();
        // The button hides itself once clicked, so it can start discovery only once.
        v.setVisibility(View.GONE);
    }
}
