/*
 * Confirm callback that starts a scan upload. It sets queryType to SQL_ADD_KS_SCAN first, so a
 * later SQL_SUCCESS result goes to uploadScans rather than to the barcode search.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.widget.DialogHelper.SureCallback;
import com.jalnevel.skbrt.R;

/**
 * Listener for Dialog sure.
 * 
 */
class ScanActivity2SureListener implements SureCallback {
	final ScanActivity2 activity;

	ScanActivity2SureListener(ScanActivity2 scanBillActivity) {
		this.activity = scanBillActivity;
	}

	@Override
	public void onSure() {
		activity.queryType = "SQL_ADD_KS_SCAN";
		// Without a network, or while the application is probational, it stops after a toast.
		if (!NetworkUtil.isNetworkAvailable(activity.self()) || BaseApplication.getInstance().isProbational()){
			activity.toast(activity.getString(R.string.db_connect_failed));
			return;
		}
		activity.progressDialog.show();
		activity.resetOptions();
	}

}
