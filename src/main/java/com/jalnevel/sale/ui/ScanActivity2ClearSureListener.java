/*
 * Confirm callback for a clear dialog: when the user accepts, it closes ScanActivity2 through
 * finishSlide and does nothing else.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper.SureCallback;

/**
 * Listener for Dialog clear.
 * 
 */
class ScanActivity2ClearSureListener implements SureCallback {
	final ScanActivity2 activity;

	ScanActivity2ClearSureListener(ScanActivity2 scanBillActivity) {
		this.activity = scanBillActivity;
	}

	@Override
	public void onSure() {
		activity.finishSlide();
	}

}
